/*
 * Concrete class for a query-less DAO: it stores the RoomDatabase passed to its constructor and
 * answers getRequiredConverters with an empty list, meaning no type converters.
 */
package com.lanlazo.app.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of CommonDao, which declares no queries yet.
 */
public final class CommonDao_Impl implements CommonDao {
    private final RoomDatabase __db;

    public CommonDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
