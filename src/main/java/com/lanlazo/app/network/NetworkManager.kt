/*
 * Only stores the Context it is given; it declares no other members.
 */
package com.lanlazo.app.network

import android.content.Context

class NetworkManager(private val context: Context)
