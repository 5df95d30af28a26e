/*
 * Tells Room's open helper how to build, tear down and check the app database's schema.
 * createAllTables, dropAllTables and onValidateSchema all walk ID_TABLES, then posts, then
 * MENU_TABLES, so a name added to an array is created, dropped and validated with that array's
 * layout. The create, open and destructive-migration hooks pass the connection on to callbacks
 * fetched from the AppDatabase_Impl given to the constructor. onOpen hands that instance the
 * connection before its callbacks run.
 */
package delegate;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanlazo.app.base.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Open-helper delegate of AppDatabase, schema version 2: creates and drops the thirteen tables,
 * writes the identity hash and checks the schema after a migration. AppDatabase_Impl's static
 * accessors reach its protected callbacks and connection.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    // Must equal the hash AppDatabase_Impl hands to RoomOpenHelper, which compares the two on open.
    private static final String IDENTITY_HASH = "be7f2c83ab86fd416375b55d8afcd895";

    // Tables keyed by an integer id only, in AppDatabase_Impl's order (posts is built apart).
    private static final String[] ID_TABLES = {"pages", "page_details", "categories", "blog_categories", "custom_post", "all_blog_categories", "async_dashboard", "post_details", "main_taxonomy", "custom_post_details"};
    /**
     * Both menu tables share one layout: a text menu_id key, six nullable text columns and a
     * required children column.
     */
    private static final String[] MENU_TABLES = {"primary_menu", "secondary_menu"};

    /**
     * Used only as the argument to AppDatabase_Impl's static accessors, which read its callback
     * lists and receive the connection in onOpen.
     */
    private final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl database) {
        // RoomOpenHelper compares version 2 with the version stored in the file to decide whether
        // migrations must run.
        super(2);
        this.database = database;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Every ID_TABLES name gets the same single-column table. The names come only from the
        // constant array, so the backtick-quoted concatenation holds no outside text. IF NOT
        // EXISTS leaves a table that is already there untouched.
        for (String table : ID_TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
        // is_bookmarked matches what AddBookmarkMigration adds: nullable, default 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`id` INTEGER NOT NULL, `is_bookmarked` INTEGER DEFAULT 0, PRIMARY KEY(`id`))");
        for (String table : MENU_TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`menu_id` TEXT NOT NULL, `title` TEXT, `type` TEXT, `object` TEXT, `object_id` TEXT, `post_type` TEXT, `url` TEXT, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
        }
        // Room stores the schema's identity hash in room_master_table and checks it on later
        // opens, so a freshly built file is stamped with IDENTITY_HASH here.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed row id keeps a single hash row: running create again
        // overwrites that row instead of adding a second one. The hash is passed as a bound
        // argument.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Drops the same thirteen tables that createAllTables builds. IF EXISTS lets a partly
        // built file be dropped without error. room_master_table is left in place.
        for (String table : ID_TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        db.execSQL("DROP TABLE IF EXISTS `posts`");
        for (String table : MENU_TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // The destructive-migration callbacks run only after every table is gone, so they see an
        // empty schema. A null list is treated as having no callbacks.
        List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.getCallbacksForDestructiveMigration(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // RoomOpenHelper calls this right after createAllTables on a new file, so these callbacks
        // see the complete but empty schema.
        List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.getCallbacksForCreate(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The connection is set on the database object before any open callback runs, so work
        // those callbacks start through it finds the connection in place.
        AppDatabase_Impl.setDatabase(database, db);
        List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.getCallbacksForOpen(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Removes the sync triggers Room keeps for FTS tables before any migration changes tables.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    @NonNull
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Checks run in a fixed order: the id tables, then posts, then the menus. The first
        // mismatch is returned and the remaining tables are not checked, so a wrong pages table is
        // reported even when posts is also wrong.
        for (String table : ID_TABLES) {
            RoomOpenHelper.ValidationResult result = validate(db, table, column("id", "INTEGER", true, 1, null));
            if (!result.isValid) {
                return result;
            }
        }
        // is_bookmarked must be nullable, outside the key and have the default text 0, which
        // matches DEFAULT 0 in createAllTables. A column without that default fails here.
        RoomOpenHelper.ValidationResult posts = validate(db, "posts", column("id", "INTEGER", true, 1, null), column("is_bookmarked", "INTEGER", false, 0, "0"));
        if (!posts.isValid) {
            return posts;
        }
        for (String table : MENU_TABLES) {
            // menu_id must be the only key column (position 1) and children must be NOT NULL. The
            // other six columns are nullable text.
            RoomOpenHelper.ValidationResult result = validate(db, table, column("menu_id", "TEXT", true, 1, null), column("title", "TEXT", false, 0, null),
                    column("type", "TEXT", false, 0, null), column("object", "TEXT", false, 0, null), column("object_id", "TEXT", false, 0, null),
                    column("post_type", "TEXT", false, 0, null), column("url", "TEXT", false, 0, null), column("children", "TEXT", true, 0, null));
            if (!result.isValid) {
                return result;
            }
        }
        // Reached only when all thirteen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * primaryKeyPosition is the column's place in the primary key, with 0 meaning the column is
     * not part of it.
     */
    private static TableInfo.Column column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue) {
        return new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, TableInfo.CREATED_FROM_ENTITY);
    }

    // Compares the table as the entity declares it with the table found in the file.
    private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase db, String table, TableInfo.Column... columns) {
        // Columns are keyed by name, so the order passed to validate does not matter, and a
        // repeated name keeps only its last definition.
        HashMap<String, TableInfo.Column> expectedColumns = new HashMap<>();
        for (TableInfo.Column column : columns) {
            expectedColumns.put(column.name, column);
        }
        // The expected table declares no foreign keys and no indices.
        TableInfo expected = new TableInfo(table, expectedColumns, new HashSet<>(), new HashSet<>());
        // TableInfo.read returns the table's real layout as found in the open file.
        TableInfo existing = TableInfo.read(db, table);
        // On a mismatch the message gives the table name and then the Expected and Found layouts,
        // each on its own lines.
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, table + "\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
