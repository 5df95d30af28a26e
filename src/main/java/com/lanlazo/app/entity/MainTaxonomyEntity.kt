/*
 * Room entity for main_taxonomy; its sole column is the primary key id.
 */
package com.lanlazo.app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "main_taxonomy")
data class MainTaxonomyEntity(@PrimaryKey val id: Int)
