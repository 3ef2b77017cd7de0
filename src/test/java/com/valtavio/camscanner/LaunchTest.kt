/*
 * Checks app launch under Robolectric: the splash screen's timed hand-off to MainActivity, and
 * what MainActivity's folder list shows for an empty and for a filled database. Every test starts
 * from Screens.reset(), and folders are added before Screens.launchMain() so the list loads them
 * when it is first shown. Timing is driven by advancing the paused main looper, not by waiting in
 * real time. Polling.until covers work that finishes on other threads, such as loading rows and
 * thumbnails.
 */
package com.valtavio.camscanner

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavio.camscanner.activity.SplashActivity
import com.valtavio.camscanner.fragment.FolderFragment
import com.valtavio.camscanner.fragment.LoginBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Splash → MainActivity with FolderFragment's list and, signed out, the login sheet. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun setUp() = Screens.reset()

    @Test
    fun splashOpensMainAfterTwoSecondsAndFinishes() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 1900 ms of looper time stays just under the hand-off, so no activity may have started
        // yet and the splash must still be open; the next 100 ms reaches exactly 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun newInstallShowsEmptyStateAndLoginSheet() {
        val main = Screens.launchMain()
        // A condition that is already true still idles the main looper for one 10 ms step, which
        // lets the fragment and the login sheet's dialog come up.
        Polling.until { true }
        assertTrue(main.supportFragmentManager.findFragmentByTag(FolderFragment.TAG)!!.isResumed)
        assertEquals(0, main.findViewById<RecyclerView>(R.id.rvFolderList).adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.clEmptyView).visibility)
        val sheet = main.supportFragmentManager.findFragmentByTag(LoginBottomSheetFragment.TAG) as LoginBottomSheetFragment
        assertTrue(sheet.dialog!!.isShowing)
        assertNotNull(sheet.requireView().findViewById<View>(R.id.btnGoogleLogin))
    }

    @Test
    fun foldersInDatabaseShowAsRowsWithBannerAndShareRow() {
        Screens.addFolder("Receipts", 2)
        Screens.addFolder("Notes", 1)
        val main = Screens.launchMain()
        val list = main.findViewById<RecyclerView>(R.id.rvFolderList)
        // Two folders give four items, because the list adds a banner row and a share row around
        // the folder rows.
        Polling.until { list.adapter!!.itemCount == 4 }
        assertEquals(setOf("Receipts", "Notes"), Screens.names(list).toSet())
        // enable-sync banner first, share row last
        assertEquals(listOf(2, 0, 0, 1), (0 until 4).map { list.adapter!!.getItemViewType(it) })
        assertEquals(View.GONE, main.findViewById<View>(R.id.clEmptyView).visibility)
        val row = Screens.row(list, "Receipts")
        // The date text must match exactly, including the two-digit day, the three-letter month
        // and the 24-hour time.
        assertEquals("01-Jan-2024 10:00:00", row.findViewById<TextView>(R.id.tvDateTime).text.toString())
        val icon = row.findViewById<ImageView>(R.id.ivIcon)
        // The thumbnail loads asynchronously, so the test polls until the ImageView holds a
        // decoded bitmap rather than checking once.
        Polling.until { icon.drawable is BitmapDrawable }
    }
}
