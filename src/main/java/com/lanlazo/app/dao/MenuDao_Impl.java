/*
 * Stores and loads menu entries in two tables, primary_menu and secondary_menu, which share one
 * column layout keyed by menu_id. Each write passes the whole list to an upsertion adapter inside
 * one transaction. That adapter tries an INSERT and, on a uniqueness conflict, runs an UPDATE
 * matched on menu_id instead. The children list is turned into one string column by Converters on
 * write and parsed back on read. Every method opens a Sentry child span only when a span is
 * already active, and closes it in a finally block so failed calls are still timed.
 */
package com.lanlazo.app.dao;

import converter.Converters;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlazo.app.entity.PrimaryMenuEntity;
import com.lanlazo.app.entity.SecondaryMenuEntity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MenuDao_Impl implements MenuDao {
    private final Converters __commonTypeConverter = new Converters();
    /**
     * The database that owns the transactions, statements and cursors used by every method here.
     */
    private final RoomDatabase __db;
    /**
     * Each upsertion adapter pairs an insert statement with an update statement for one table and
     * is created once in the constructor.
     */
    private final EntityUpsertionAdapter<PrimaryMenuEntity> __upsertionAdapterOfPrimaryMenuEntity;
    private final EntityUpsertionAdapter<SecondaryMenuEntity> __upsertionAdapterOfSecondaryMenuEntity;

    public MenuDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        // The upsert tries the insert adapter first; when a row with the same key already exists,
        // it binds the same entity to the update adapter.
        this.__upsertionAdapterOfPrimaryMenuEntity = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<PrimaryMenuEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull PrimaryMenuEntity value) {
                // Placeholder positions 1 to 7 follow the column order in the INSERT text below. A
                // null field is bound as SQL NULL rather than skipped, so each placeholder always
                // gets a value.
                if (value.getMenuId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMenuId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.getObject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getObject());
                }
                if (value.getObjectId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getObjectId());
                }
                if (value.getPostType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPostType());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getUrl());
                }
                // The children list is not stored as rows of its own; Converters turns it into one
                // string in the children column.
                statement.bindString(8, Converters.menuItemListToString(value.getChildren()));
            }

            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Eight placeholders, in the same order as the bind calls above; changing one
                // means changing the other.
                return "INSERT INTO `primary_menu` (`menu_id`,`title`,`type`,`object`,`object_id`,`post_type`,`url`,`children`) VALUES (?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<PrimaryMenuEntity>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull PrimaryMenuEntity value) {
                // Positions 1 to 8 repeat the insert binding, so an update writes every column,
                // not only the changed ones.
                if (value.getMenuId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMenuId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.getObject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getObject());
                }
                if (value.getObjectId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getObjectId());
                }
                if (value.getPostType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPostType());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getUrl());
                }
                statement.bindString(8, Converters.menuItemListToString(value.getChildren()));
                // Position 9 feeds the WHERE clause, so a row is updated in place by its own key.
                // For example, an entity with menuId "5" that fails to insert runs UPDATE ...
                // WHERE menu_id = '5'. With a null menuId, the comparison menu_id = NULL matches
                // no row in SQL, so nothing is updated.
                if (value.getMenuId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getMenuId());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                return "UPDATE `primary_menu` SET `menu_id` = ?,`title` = ?,`type` = ?,`object` = ?,`object_id` = ?,`post_type` = ?,`url` = ?,`children` = ? WHERE `menu_id` = ?";
            }
        });
        // Same insert-or-update pairing as the primary adapter; only the table name differs, and
        // the binding order is the same.
        this.__upsertionAdapterOfSecondaryMenuEntity = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<SecondaryMenuEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull SecondaryMenuEntity value) {
                if (value.getMenuId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMenuId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.getObject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getObject());
                }
                if (value.getObjectId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getObjectId());
                }
                if (value.getPostType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPostType());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getUrl());
                }
                statement.bindString(8, Converters.menuItemListToString(value.getChildren()));
            }

            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                return "INSERT INTO `secondary_menu` (`menu_id`,`title`,`type`,`object`,`object_id`,`post_type`,`url`,`children`) VALUES (?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<SecondaryMenuEntity>(__db) {
            // Positions 1 to 8 repeat the insert binding; position 9 below is the key for the
            // WHERE clause.
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull SecondaryMenuEntity value) {
                if (value.getMenuId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMenuId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.getObject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getObject());
                }
                if (value.getObjectId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getObjectId());
                }
                if (value.getPostType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPostType());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getUrl());
                }
                statement.bindString(8, Converters.menuItemListToString(value.getChildren()));
                // The menu_id bound here is the same value as position 1, so the row keeps its
                // key.
                if (value.getMenuId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getMenuId());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                return "UPDATE `secondary_menu` SET `menu_id` = ?,`title` = ?,`type` = ?,`object` = ?,`object_id` = ?,`post_type` = ?,`url` = ?,`children` = ? WHERE `menu_id` = ?";
            }
        });
    }

    @Override // com.lanlazo.app.dao.MenuDao
    public void insertPrimaryMenuList(List<PrimaryMenuEntity> menuEntities) {
        ISpan parentSpan = Sentry.getSpan();
        // With no active parent span, span stays null and every tracing step below is skipped.
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.lanlazo.app.dao.MenuDao") : null;
        // Rejects a blocking call made from inside a suspending transaction on this database.
        this.__db.assertNotSuspendingTransaction();
        // One transaction for the whole list: if any entity fails, none of the list is kept. An
        // empty list opens and commits a transaction that changes nothing.
        this.__db.beginTransaction();
        try {
            this.__upsertionAdapterOfPrimaryMenuEntity.upsert(menuEntities);
            // Reached only if the upsert did not throw. Otherwise endTransaction rolls everything
            // back, and the span is finished without an OK status.
            this.__db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } finally {
            // Ends the transaction before the span is finished, so the span's time includes the
            // commit or rollback.
            this.__db.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    @Override // com.lanlazo.app.dao.MenuDao
    public void insertSecondaryMenuList(List<SecondaryMenuEntity> menuEntities) {
        ISpan parentSpan = Sentry.getSpan();
        // Same flow as insertPrimaryMenuList, writing to secondary_menu through its own adapter.
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.lanlazo.app.dao.MenuDao") : null;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__upsertionAdapterOfSecondaryMenuEntity.upsert(menuEntities);
            this.__db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } finally {
            this.__db.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    @Override // com.lanlazo.app.dao.MenuDao
    public List<PrimaryMenuEntity> getPrimaryMenu() {
        ISpan span;
        ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
            span = parentSpan.startChild("db.sql.room", "com.lanlazo.app.dao.MenuDao");
        } else {
            span = null;
        }
        // Takes a pooled query object with zero bound arguments. It must be returned with
        // release(), which the finally block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM primary_menu", 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal; the cursor
        // must be closed by this method.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Looking up every column index by name throws if the table lacks one of them, so a
            // schema mismatch fails before any row is read.
            int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfObject = CursorUtil.getColumnIndexOrThrow(_cursor, "object");
            int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
            // The list is sized to the row count up front; an empty table gives an empty list, not
            // null.
            List<PrimaryMenuEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Every column is checked for SQL NULL first, so a NULL value becomes a Java null
                // instead of whatever getString would return.
                String _tmpMenuId = _cursor.isNull(_cursorIndexOfMenuId) ? null : _cursor.getString(_cursorIndexOfMenuId);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                String _tmpObject = _cursor.isNull(_cursorIndexOfObject) ? null : _cursor.getString(_cursorIndexOfObject);
                String _tmpObjectId = _cursor.isNull(_cursorIndexOfObjectId) ? null : _cursor.getString(_cursorIndexOfObjectId);
                String _tmpPostType = _cursor.isNull(_cursorIndexOfPostType) ? null : _cursor.getString(_cursorIndexOfPostType);
                String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                String _tmpChildren = _cursor.isNull(_cursorIndexOfChildren) ? null : _cursor.getString(_cursorIndexOfChildren);
                // The stored children string is parsed back into a list; when that column was
                // NULL, the converter receives null.
                _result.add(new PrimaryMenuEntity(_tmpMenuId, _tmpTitle, _tmpType, _tmpObject, _tmpObjectId, _tmpPostType, _tmpUrl, Converters.stringToMenuItemList(_tmpChildren)));
            }
            return _result;
        } finally {
            // Closes the cursor, finishes the span and returns the pooled query, whether or not
            // the loop threw.
            _cursor.close();
            if (span != null) {
                span.finish();
            }
            _statement.release();
        }
    }

    @Override // com.lanlazo.app.dao.MenuDao
    public List<PrimaryMenuEntity> getSecondaryMenu() {
        ISpan span;
        ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
            span = parentSpan.startChild("db.sql.room", "com.lanlazo.app.dao.MenuDao");
        } else {
            span = null;
        }
        // A pooled query with no arguments; it is released in the finally block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM secondary_menu", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Throws if any of the eight columns is missing from the result.
            int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfObject = CursorUtil.getColumnIndexOrThrow(_cursor, "object");
            int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
            // An empty table yields an empty list.
            List<PrimaryMenuEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpMenuId = _cursor.isNull(_cursorIndexOfMenuId) ? null : _cursor.getString(_cursorIndexOfMenuId);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                String _tmpObject = _cursor.isNull(_cursorIndexOfObject) ? null : _cursor.getString(_cursorIndexOfObject);
                String _tmpObjectId = _cursor.isNull(_cursorIndexOfObjectId) ? null : _cursor.getString(_cursorIndexOfObjectId);
                String _tmpPostType = _cursor.isNull(_cursorIndexOfPostType) ? null : _cursor.getString(_cursorIndexOfPostType);
                String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                String _tmpChildren = _cursor.isNull(_cursorIndexOfChildren) ? null : _cursor.getString(_cursorIndexOfChildren);
                // Children is parsed from its stored string exactly as in getPrimaryMenu.
                _result.add(new PrimaryMenuEntity(_tmpMenuId, _tmpTitle, _tmpType, _tmpObject, _tmpObjectId, _tmpPostType, _tmpUrl, Converters.stringToMenuItemList(_tmpChildren)));
            }
            return _result;
        } finally {
            // Same cleanup order as getPrimaryMenu: cursor, then span, then the pooled query.
            _cursor.close();
            if (span != null) {
                span.finish();
            }
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Returns an empty list. The Converters methods used here are called statically, so Room
        // has no converter instance to supply for this DAO.
        return Collections.emptyList();
    }
}
