/*
 * Room table all_blog_categories; each row holds only its integer primary key.
 */
package com.lanlazo.app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "all_blog_categories")
data class AllBlogCategoryEntity(@PrimaryKey val id: Int)
