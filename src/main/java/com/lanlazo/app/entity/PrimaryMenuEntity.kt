package com.lanlazo.app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanlazo.app.network.models.customMenu.CustomMenuItem

/**
 * One custom-menu entry; its children are stored as JSON text (see Converters).
 */
@Entity(tableName = "primary_menu")
data class PrimaryMenuEntity(
    @PrimaryKey @ColumnInfo(name = "menu_id") val menuId: String,
    val title: String?,
    val type: String?,
    val `object`: String?,
    @ColumnInfo(name = "object_id") val objectId: String?,
    @ColumnInfo(name = "post_type") val postType: String?,
    val url: String?,
    val children: List<CustomMenuItem>
)
