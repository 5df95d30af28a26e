/*
 * Implements the query-less DAO interface around the RoomDatabase handed to its constructor.
 */
package com.lanlazo.app.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of PostDetailsDao, which declares no queries yet.
 */
public final class PostDetailsDao_Impl implements PostDetailsDao {
    private final RoomDatabase __db;

    public PostDetailsDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList is immutable, so callers can read this list but not add to it.
        return Collections.emptyList();
    }
}
