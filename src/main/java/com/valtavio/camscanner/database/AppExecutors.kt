/*
 * Holds three shared executors. The disk executor is one thread that runs tasks one at a time in
 * the order given, the network executor is a pool of three threads, and the main-thread executor
 * posts tasks to a Handler on the main looper. getInstance makes them once and returns the same
 * set afterwards.
 */
package com.valtavio.camscanner.database

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors private constructor(private val diskIO: Executor, private val networkIO: Executor, private val mainThread: Executor) {

    fun diskIO(): Executor = diskIO

    fun mainThread(): Executor = mainThread

    fun networkIO(): Executor = networkIO

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Posting only queues the task on the main looper, so it runs later on the main thread
            // and not inside execute.
            mainThreadHandler.post(command)
        }
    }

    companion object {
        @Volatile private var sInstance: AppExecutors? = null
        private val LOCK = Any()

        fun getInstance(): AppExecutors {
            if (sInstance == null) {
                synchronized(LOCK) {
                    // Checked again here, so concurrent first calls make one set of pools.
                    if (sInstance == null) {
                        val diskIO = Executors.newSingleThreadExecutor()
                        val networkIO = Executors.newFixedThreadPool(3)
                        val mainThread = MainThreadExecutor()
                        sInstance = AppExecutors(diskIO, networkIO, mainThread)
                    }
                }
            }
            return sInstance!!
        }
    }
}
