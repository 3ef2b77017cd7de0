/*
 * Forwards debug messages to the platform log under the given tag.
 */
package com.scanlibrary

import android.util.Log

object LogHelper {

    fun debug(tag: String?, message: String) {
        Log.d(tag, message)
    }
}
