/*
 * Single-column Room table custom_post, keyed by the integer id.
 */
package com.lanlazo.app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "custom_post")
data class CustomPostEntity(@PrimaryKey val id: Int)
