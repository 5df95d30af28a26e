package com.lanlazo.app.dao

import androidx.room.Dao

// No query of this DAO is called anywhere in the app yet.
@Dao
interface CommonDao
