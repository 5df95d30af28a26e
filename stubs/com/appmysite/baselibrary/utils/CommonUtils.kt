// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.utils

import android.util.Log

object CommonUtils {
    fun showLogsError(message: String) {
        Log.e("AMS", message)
    }
}
