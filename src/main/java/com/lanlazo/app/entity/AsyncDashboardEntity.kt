/*
 * Room table async_dashboard with one column, the integer primary key id.
 */
package com.lanlazo.app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "async_dashboard")
data class AsyncDashboardEntity(@PrimaryKey val id: Int)
