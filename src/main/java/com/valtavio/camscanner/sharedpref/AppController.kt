/*
 * Keeps a static reference to the running Application so code without a Context can reach one, and
 * logs lifecycle callbacks. The reference stays null until onCreate runs, so its readers must
 * handle null.
 */
package com.valtavio.camscanner.sharedpref

import android.app.Application
import android.content.res.Configuration

class AppController : Application() {
    private val TAG = javaClass.simpleName
    companion object{
        var appController : AppController? = null

    }
    override fun onCreate() {
        super.onCreate()
        // Assigned only here and never cleared, not even in onTerminate.
        appController = this
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogHelper.debug(TAG,"onConfigurationChanged")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        LogHelper.debug(TAG,"onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        LogHelper.debug(TAG,"onTrimMemory")
    }

    override fun onTerminate() {
        super.onTerminate()
        LogHelper.debug(TAG,"onTerminate")
    }
}
