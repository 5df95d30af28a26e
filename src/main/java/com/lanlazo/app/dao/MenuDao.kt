/*
 * Reads and writes the two menu tables through Room. The upserts add new rows and update rows
 * whose key already exists, and both reads return every row in no fixed order, since neither query
 * sorts.
 */
package com.lanlazo.app.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.lanlazo.app.entity.PrimaryMenuEntity
import com.lanlazo.app.entity.SecondaryMenuEntity

@Dao
interface MenuDao {
    @Upsert
    fun insertPrimaryMenuList(menuEntities: List<PrimaryMenuEntity>)

    @Upsert
    fun insertSecondaryMenuList(menuEntities: List<SecondaryMenuEntity>)

    @Query("SELECT * FROM primary_menu")
    fun getPrimaryMenu(): List<PrimaryMenuEntity>

    // Rows of secondary_menu, read into the primary entity (both tables share one layout).
    @Query("SELECT * FROM secondary_menu")
    fun getSecondaryMenu(): List<PrimaryMenuEntity>
}
