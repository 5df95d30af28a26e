/*
 * Room table page_details, holding one integer primary key per row.
 */
package com.lanlazo.app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "page_details")
data class PageDetailsEntity(@PrimaryKey val id: Int)
