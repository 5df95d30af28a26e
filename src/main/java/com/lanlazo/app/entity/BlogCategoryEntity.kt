/*
 * Declares Room table blog_categories, whose rows carry only an integer id.
 */
package com.lanlazo.app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "blog_categories")
data class BlogCategoryEntity(@PrimaryKey val id: Int)
