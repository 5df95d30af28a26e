/*
 * Room table custom_post_details with a single integer primary-key column, id.
 */
package com.lanlazo.app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "custom_post_details")
data class CustomPostDetailsEntity(@PrimaryKey val id: Int)
