/*
 * Robolectric tests of the Room AppDatabase. They cover the "local-database" file and its tables,
 * the singleton kept in AppDatabase.instance, menu upserts with typed children, clearAllTables,
 * and AddBookmarkMigration from version 1 to 2 checked against the generated schema validation.
 * DAO calls and clearAllTables go through offMain onto a worker thread, while raw SQL through
 * openHelper.writableDatabase runs on the test thread. closeDatabase closes and clears the
 * singleton after every test.
 */
package com.lanlazo.app.base

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.base.AddBookmarkMigration
import com.lanlazo.app.entity.PrimaryMenuEntity
import com.lanlazo.app.entity.SecondaryMenuEntity
import com.lanlazo.app.network.models.customMenu.CustomMenuItem
import delegate.AppDatabaseOpenDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every table the schema must create; the clearAllTables test also seeds and counts each of
     * them.
     */
    private val tables = listOf("pages", "page_details", "categories", "blog_categories", "custom_post", "all_blog_categories",
        "async_dashboard", "post_details", "posts", "main_taxonomy", "custom_post_details", "primary_menu", "secondary_menu")

    @After
    fun closeDatabase() {
        // Clearing the static after closing keeps a closed database from carrying over into the
        // next test in the same sandbox.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    // Room refuses queries on the main thread, which is the test's thread here.
    private fun <T> offMain(block: () -> T): T {
        var result: T? = null
        // join waits for the worker, so result is set before it is read.
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Every menu uses menu_id "m1", so a second insert with that id replaces the first; children
     * is a list of that many empty CustomMenuItem.
     */
    private fun menu(title: String, children: Int) =
        PrimaryMenuEntity("m1", title, "page", "page", "5", null, null, List(children) { CustomMenuItem() })

    @Test
    fun firstOpenCreatesTheFileWithItsTablesAndASecondReusesIt() {
        val database = AppDatabase.getDatabase(context)
        // sqlite_master lists the file's tables; generateSequence reads rows until moveToNext
        // returns false.
        val names = database.openHelper.writableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'").use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }

        assertTrue(context.getDatabasePath("local-database").exists())
        assertTrue(names.containsAll(tables))
        // A second getDatabase call must return the cached instance, not build a new one.
        assertSame(database, AppDatabase.getDatabase(context))
    }

    @Test
    fun menusAreUpsertedAndReadBackWithTheirChildren() {
        val dao = AppDatabase.getDatabase(context).menuDao()
        val (primary, secondary) = offMain {
            dao.insertPrimaryMenuList(listOf(menu("Home", 1)))
            // Same id "m1" as the row before, so the read-back holds only "Start", with its two
            // children.
            dao.insertPrimaryMenuList(listOf(menu("Start", 2)))
            dao.insertSecondaryMenuList(listOf(SecondaryMenuEntity("m1", "Help", null, null, null, null, null, listOf(CustomMenuItem()))))
            dao.getPrimaryMenu() to dao.getSecondaryMenu()
        }

        assertEquals(listOf("Start"), primary.map { it.title })
        // Each child must come back as a CustomMenuItem, not as Gson's untyped map.
        assertEquals(List(2) { CustomMenuItem::class.java }, primary.single().children.map { it.javaClass })
        assertEquals(listOf(CustomMenuItem::class.java), secondary.single().children.map { it.javaClass })
    }

    @Test
    fun clearAllTablesEmptiesEveryTable() {
        val database = AppDatabase.getDatabase(context)
        val db = database.openHelper.writableDatabase
        for (table in tables) {
            // A minimal row per table: the menu tables take menu_id and an empty JSON list for
            // children, and every other table takes only id 1.
            val row = ContentValues().apply { if (table.endsWith("menu")) { put("menu_id", "m1"); put("children", "[]") } else put("id", 1) }
            db.insert(table, SQLiteDatabase.CONFLICT_NONE, row)
        }

        offMain { database.clearAllTables() }

        for (table in tables) {
            // The table name is the assertion message, so a failure names the table that kept
            // rows.
            db.query("SELECT COUNT(*) FROM `$table`").use { it.moveToFirst(); assertEquals(table, 0, it.getInt(0)) }
        }
    }

    @Test
    fun aVersionOnePostsTableMigratedByAddBookmarkMigrationPassesTheSchemaCheck() {
        // The delegate wraps the generated AppDatabase_Impl to expose createAllTables and
        // onValidateSchema outside of Room's normal open.
        val delegate = AppDatabaseOpenDelegate(AppDatabase_Impl())
        val config = SupportSQLiteOpenHelper.Configuration.builder(context).name("v1.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    delegate.createAllTables(db)
                    db.execSQL("DROP TABLE posts")
                    db.execSQL("CREATE TABLE posts (id INTEGER NOT NULL, PRIMARY KEY(id))")
                }
                // The file is new, so only onCreate runs and no upgrade path is needed.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()
        val db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
        // The check must fail before migrating, which proves the version-1 posts table differs
        // from the expected one.
        assertTrue(!delegate.onValidateSchema(db).isValid)

        AddBookmarkMigration(1, 2).migrate(db)

        // expectedFoundMsg is the failure message, so a mismatch prints the expected and found
        // schema.
        assertTrue(delegate.onValidateSchema(db).expectedFoundMsg, delegate.onValidateSchema(db).isValid)
        db.close()
    }
}
