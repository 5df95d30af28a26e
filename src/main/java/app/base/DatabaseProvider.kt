/*
 * Builds one shared Room AppDatabase, cached in AppDatabase.instance, with double-checked locking
 * on the AppDatabase companion so that concurrent first calls create it only once.
 */
package app.base

import android.content.Context
import androidx.room.Room
import com.lanlazo.app.base.AppDatabase

class DatabaseProvider() {
    fun getDatabase(context: Context): AppDatabase {
        return AppDatabase.instance ?: synchronized(AppDatabase) {
            // A version change with no registered migration wipes and recreates the database
            // instead of failing.
            AppDatabase.instance ?: Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "local-database"
            )
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build()
                .also { AppDatabase.instance = it }
        }
    }
}
