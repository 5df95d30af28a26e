/*
 * A service that can only be started and does no work of its own, with a Helper that starts it
 * from any Context.
 */
package com.lanlazo.app.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * Runs from the moment a screen opens login until AuthActivity closes, which stops it. The code
 * starts and stops it and gives it no other task.
 */
class LoginService : Service() {
    /**
     * Returning null means the service cannot be bound, only started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * With START_NOT_STICKY, the system does not recreate the service after it kills it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    /** What a screen that opens login holds (`getLoginHelper().start()`). */
    class Helper(private val context: Context) {
        fun start() {
            context.startService(Intent(context, LoginService::class.java))
        }
    }
}
