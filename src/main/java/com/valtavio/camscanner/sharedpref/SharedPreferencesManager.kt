/*
 * Gives every caller the same private preferences file, named by PREF_LOGIN_CREDENTIAL, so they
 * all read and write one store.
 */
package com.valtavio.camscanner.sharedpref

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesManager {
    /**
     * Null when no Context is given, e.g. before AppController.onCreate.
     */
    fun with(context: Context?): SharedPreferences? {
        return context?.getSharedPreferences(SharedPrefConstant.PREF_LOGIN_CREDENTIAL, Context.MODE_PRIVATE)
    }
}
