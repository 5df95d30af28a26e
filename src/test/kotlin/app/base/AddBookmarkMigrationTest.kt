/*
 * Checks that AddBookmarkMigration adds an is_bookmarked column that defaults to 0 in the posts
 * table. It builds a version 1 database by hand with a raw SQLite helper, inserts one row, runs
 * the migration from 1 to 2 and reads the new column back for that row.
 */
package app.base

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.sqlite.db.SupportSQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AddBookmarkMigrationTest {
    @Test
    fun oldPostsGetTheBookmarkColumnUnset() {
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name("v1.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE posts (id INTEGER PRIMARY KEY NOT NULL, title TEXT)")
                }
                // This never runs, because the helper is only opened at version 1.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()
        val db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
        db.execSQL("INSERT INTO posts (id, title) VALUES (7, 'old')")

        AddBookmarkMigration(1, 2).migrate(db)

        db.query("SELECT is_bookmarked FROM posts WHERE id = 7").use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
        }
        db.close()
    }
}
