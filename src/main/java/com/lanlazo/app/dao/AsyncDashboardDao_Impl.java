/*
 * Implements a Room DAO interface that declares no queries. The constructor keeps the database it
 * is given, and getRequiredConverters reports that no type converters are needed.
 */
package com.lanlazo.app.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of AsyncDashboardDao, which declares no queries yet.
 */
public final class AsyncDashboardDao_Impl implements AsyncDashboardDao {
    private final RoomDatabase __db;

    public AsyncDashboardDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
