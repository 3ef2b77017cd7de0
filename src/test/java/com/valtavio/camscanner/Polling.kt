/*
 * Test helpers that wait for work on real threads while moving Robolectric's paused main looper
 * forward, and that manage the Room database around it. until alternates between a short looper
 * step and a real sleep until a condition holds or a wall-clock timeout runs out. offMain runs
 * blocking database work on a throwaway thread, drain waits for a one-thread executor's queue, and
 * freshDatabase clears the database singleton between tests.
 */
package com.valtavio.camscanner

import android.content.Context
import android.os.Looper
import com.valtavio.camscanner.database.AppDatabase
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Waits for work on real threads (Volley, Room, AsyncTask, Glide) while running the main looper. */
object Polling {
    /**
     * Each pass advances 10 ms of looper time, checks the condition, then sleeps 20 ms of real
     * time so other threads can move on; the 10 000 ms default is real time, and check throws
     * IllegalStateException once it runs out.
     */
    fun until(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The condition is checked only after idling, so until { true } still runs one looper
            // step.
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** Room refuses main-thread queries, so DB set-up and checks run here. */
    fun <T> offMain(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        // A new executor is used for each call and shut down in finally; get() blocks, and any
        // exception from the block comes back wrapped in ExecutionException.
        try { return executor.submit(block).get() } finally { executor.shutdown() }
    }

    /** Returns once the work queued on [executor] before this call has run (a one-thread executor). */
    fun drain(executor: Executor) = CountDownLatch(1).also { done -> executor.execute { done.countDown() } }.await()

    /** AppDatabase keeps its instance in a static; each test has a new app and data directory. */
    fun freshDatabase(context: Context): AppDatabase {
        // Reflection clears the static singleton, so getInstance builds a database for the new
        // context.
        AppDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        return AppDatabase.getInstance(context)
    }
}
