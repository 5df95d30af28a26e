/*
 * Room table posts, keyed by post id. The is_bookmarked column maps to a nullable Int property
 * named isBookmarked.
 */
package com.lanlazo.app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "posts")
data class PostListEntity(
    @PrimaryKey val id: Int,
    // Nullable with default 0, exactly as AddBookmarkMigration adds it to older databases, so a
    // migrated table passes Room's schema check.
    @ColumnInfo(name = "is_bookmarked", defaultValue = "0") val isBookmarked: Int? = 0
)
