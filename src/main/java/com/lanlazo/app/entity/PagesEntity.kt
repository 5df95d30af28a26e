/*
 * Room table pages: one row per id, with nothing else stored.
 */
package com.lanlazo.app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pages")
data class PagesEntity(@PrimaryKey val id: Int)
