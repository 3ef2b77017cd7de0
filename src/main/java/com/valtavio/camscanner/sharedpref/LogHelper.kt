/*
 * Writes debug log lines only in debug builds and drops every message in release builds.
 */
package com.valtavio.camscanner.sharedpref

import android.util.Log
import com.valtavio.camscanner.BuildConfig

object LogHelper {
    fun debug(tag: String, message: String) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, message)
        }
    }
}
