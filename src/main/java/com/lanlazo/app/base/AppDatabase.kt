/*
 * Declares the Room database with thirteen entity tables at schema version 2 and exposes five DAO
 * accessors, which Room generates. Entity fields that SQLite cannot store directly are mapped
 * through Converters. Callers get the database through getDatabase, which hands construction to
 * DatabaseProvider rather than building it here. The companion also holds a volatile instance slot
 * and a migration object for upgrades from version 1 to 2.
 */
package com.lanlazo.app.base

import converter.Converters
import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanlazo.app.dao.AsyncDashboardDao
import com.lanlazo.app.dao.CommonDao
import com.lanlazo.app.dao.MenuDao
import com.lanlazo.app.dao.PostDetailsDao
import com.lanlazo.app.dao.PostListDao
import com.lanlazo.app.entity.AllBlogCategoryEntity
import com.lanlazo.app.entity.AsyncDashboardEntity
import com.lanlazo.app.entity.BlogCategoryEntity
import com.lanlazo.app.entity.CategoryEntity
import com.lanlazo.app.entity.CustomPostDetailsEntity
import com.lanlazo.app.entity.CustomPostEntity
import com.lanlazo.app.entity.MainTaxonomyEntity
import com.lanlazo.app.entity.PageDetailsEntity
import com.lanlazo.app.entity.PagesEntity
import com.lanlazo.app.entity.PostDetailsEntity
import com.lanlazo.app.entity.PostListEntity
import com.lanlazo.app.entity.PrimaryMenuEntity
import com.lanlazo.app.entity.SecondaryMenuEntity
import app.base.DatabaseProvider

/**
 * Raising version means a device that already has the older file needs a Migration or a
 * destructive fallback when the database is built. exportSchema writes the schema JSON only if a
 * schema location is set in the build.
 */
@Database(
    entities = [PagesEntity::class, PageDetailsEntity::class, CategoryEntity::class, BlogCategoryEntity::class, CustomPostEntity::class,
        AllBlogCategoryEntity::class, AsyncDashboardEntity::class, PostDetailsEntity::class, PostListEntity::class, MainTaxonomyEntity::class,
        CustomPostDetailsEntity::class, PrimaryMenuEntity::class, SecondaryMenuEntity::class],
    version = 2,
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun asyncDashboardDao(): AsyncDashboardDao
    abstract fun commonDao(): CommonDao
    abstract fun menuDao(): MenuDao
    abstract fun postDetailsDao(): PostDetailsDao
    abstract fun postListDao(): PostListDao

    companion object {
        @Volatile
        var instance: AppDatabase? = null

        /**
         * Each call creates a new DatabaseProvider, so any reuse of one database across calls
         * depends on that provider.
         */
        fun getDatabase(context: Context): AppDatabase = DatabaseProvider().getDatabase(context)

        /**
         * Room applies this migration only when it is passed to the builder and it opens a
         * version-1 file.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {

            }

        }

    }
}
