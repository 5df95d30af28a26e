/*
 * Room table post_details, whose only column is the integer id.
 */
package com.lanlazo.app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "post_details")
data class PostDetailsEntity(@PrimaryKey val id: Int)
