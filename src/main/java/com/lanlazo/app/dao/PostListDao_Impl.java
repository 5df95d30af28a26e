/*
 * Carries the RoomDatabase given to it for a DAO interface with no queries, and declares through
 * getRequiredConverters that no type converters are required.
 */
package com.lanlazo.app.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of PostListDao, which declares no queries yet.
 */
public final class PostListDao_Impl implements PostListDao {
    private final RoomDatabase __db;

    public PostListDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
