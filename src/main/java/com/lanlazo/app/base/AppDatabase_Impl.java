/*
 * Room database implementation that opens the SQLite connection through a RoomOpenHelper, tells
 * the invalidation tracker which tables to watch, empties all tables on request and hands out one
 * instance of each DAO. Room calls createOpenHelper during initialisation. The
 * AppDatabaseOpenDelegate it is given then calls back through the static accessors. Those
 * accessors pass the connection and callback list to that delegate, because it cannot touch those
 * members directly. Each DAO getter creates its instance on first use and caches it in a volatile
 * field shared by all threads.
 */
package com.lanlazo.app.base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanlazo.app.dao.AsyncDashboardDao;
import com.lanlazo.app.dao.AsyncDashboardDao_Impl;
import com.lanlazo.app.dao.CommonDao;
import com.lanlazo.app.dao.CommonDao_Impl;
import com.lanlazo.app.dao.MenuDao;
import com.lanlazo.app.dao.MenuDao_Impl;
import com.lanlazo.app.dao.PostDetailsDao;
import com.lanlazo.app.dao.PostDetailsDao_Impl;
import com.lanlazo.app.dao.PostListDao;
import com.lanlazo.app.dao.PostListDao_Impl;

import delegate.AppDatabaseOpenDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that a DAO published inside the synchronized block is fully visible to threads
     * that read the field without taking the lock.
     */
    public volatile AsyncDashboardDao_Impl _asyncDashboardDao;
    public volatile CommonDao_Impl commonDaoImpl;
    public volatile MenuDao_Impl menuDaoImpl;
    public volatile PostDetailsDao_Impl postDetailsDaoImpl;
    public volatile PostListDao_Impl postListDaoImpl;

    // Accessors used by the open-helper delegate
    public static List<? extends RoomDatabase.Callback> getCallbacksForDestructiveMigration(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForCreate(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * The connection must be stored before the tracker is started, because the tracker works on
     * this same connection.
     */
    public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
        // The invalidation tracker is started on the same connection; its init is protected too.
        impl.internalInitInvalidationTracker(mDatabase);
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForOpen(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so the tracker has no shadow tables and no views to expand; it
        // watches only the table names listed below.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Observers are keyed by these names, so a table added to the schema must be added here
        // and to clearAllTables as well. Otherwise its changes are never reported.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "pages", "page_details", "categories", "blog_categories", "custom_post", "all_blog_categories", "async_dashboard", "post_details", "posts", "main_taxonomy", "custom_post_details", "primary_menu", "secondary_menu");
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes run in one transaction, so a failure part-way leaves every table as it
            // was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `pages`");
            _db.execSQL("DELETE FROM `page_details`");
            _db.execSQL("DELETE FROM `categories`");
            _db.execSQL("DELETE FROM `blog_categories`");
            _db.execSQL("DELETE FROM `custom_post`");
            _db.execSQL("DELETE FROM `all_blog_categories`");
            _db.execSQL("DELETE FROM `async_dashboard`");
            _db.execSQL("DELETE FROM `post_details`");
            _db.execSQL("DELETE FROM `posts`");
            _db.execSQL("DELETE FROM `main_taxonomy`");
            _db.execSQL("DELETE FROM `custom_post_details`");
            _db.execSQL("DELETE FROM `primary_menu`");
            _db.execSQL("DELETE FROM `secondary_menu`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint copies the log back into the main
            // file before compaction. VACUUM cannot run inside a transaction, so it is skipped
            // when an outer transaction opened by the caller is still active.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        List<Migration> result = new ArrayList<>();
        return result;
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two hash strings identify the schema version. RoomOpenHelper compares them with the
        // hash stored in the database file to decide whether it may open the file or must migrate.
        RoomOpenHelper _openHelper = new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this), "be7f2c83ab86fd416375b55d8afcd895", "8aab9780381ff46d00743c8127eed62e");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        // The factory taken from the configuration chooses the SQLite implementation; this method
        // only supplies name, context and callback.
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        Set<Class<? extends AutoMigrationSpec>> result = new HashSet<>();
        return result;
    }

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation requires, so Room
        // can check them against the converters given to the builder.
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(CommonDao.class, CommonDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AsyncDashboardDao.class, AsyncDashboardDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PostDetailsDao.class, PostDetailsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PostListDao.class, PostListDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MenuDao.class, MenuDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // com.lanlazo.app.base.AppDatabase
    public final CommonDao commonDao() {
        // First check without the lock: once the DAO exists, every later call returns at once.
        if (this.commonDaoImpl != null) {
            return this.commonDaoImpl;
        }
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        synchronized (this) {
            if (this.commonDaoImpl == null) {
                this.commonDaoImpl = new CommonDao_Impl(this);
            }
            return this.commonDaoImpl;
        }
    }

    @Override // com.lanlazo.app.base.AppDatabase
    public final AsyncDashboardDao asyncDashboardDao() {
        // Same double-checked creation as commonDao, on its own field.
        if (this._asyncDashboardDao != null) {
            return this._asyncDashboardDao;
        }
        synchronized (this) {
            if (this._asyncDashboardDao == null) {
                this._asyncDashboardDao = new AsyncDashboardDao_Impl(this);
            }
            return this._asyncDashboardDao;
        }
    }

    @Override // com.lanlazo.app.base.AppDatabase
    public final PostDetailsDao postDetailsDao() {
        // Same double-checked creation as commonDao, on its own field.
        if (this.postDetailsDaoImpl != null) {
            return this.postDetailsDaoImpl;
        }
        synchronized (this) {
            if (this.postDetailsDaoImpl == null) {
                this.postDetailsDaoImpl = new PostDetailsDao_Impl(this);
            }
            return this.postDetailsDaoImpl;
        }
    }

    @Override // com.lanlazo.app.base.AppDatabase
    public final PostListDao postListDao() {
        // Same double-checked creation as commonDao, on its own field.
        if (this.postListDaoImpl != null) {
            return this.postListDaoImpl;
        }
        synchronized (this) {
            if (this.postListDaoImpl == null) {
                this.postListDaoImpl = new PostListDao_Impl(this);
            }
            return this.postListDaoImpl;
        }
    }

    @Override // com.lanlazo.app.base.AppDatabase
    public final MenuDao menuDao() {
        // Same double-checked creation as commonDao, on its own field.
        if (this.menuDaoImpl != null) {
            return this.menuDaoImpl;
        }
        synchronized (this) {
            if (this.menuDaoImpl == null) {
                this.menuDaoImpl = new MenuDao_Impl(this);
            }
            return this.menuDaoImpl;
        }
    }
}
