/*
 * Tests MainFragment's save path in a bare host activity. The fragment is given a bitmap through
 * showResultImage before it is attached, and then the save button is pressed. On success the
 * bitmap is shown in the ImageView, a PNG is written to an image folder under the app's external
 * files directory, and the host finishes. When the image cannot be written, the host stays open.
 */
package com.valtavio.camscanner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.valtavio.camscanner.fragment.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** MainFragment is given its image before it is shown (showResultImage), in a plain host. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    /**
     * A plain AppCompatActivity hosts the fragment in android.R.id.content, so any finishing must
     * come from the fragment.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * A 3×2 bitmap with one red pixel at (1,1) lets the read-back check that both the size and the
     * content survive PNG encoding.
     */
    private val bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).apply { setPixel(1, 1, Color.RED) }

    private fun showAndSave(): MainFragment {
        val fragment = MainFragment.newInstance().apply { showResultImage(bitmap) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.requireView().findViewById<android.view.View>(R.id.btnSave).performClick()
        return fragment
    }

    @Test
    fun showsImageAndSavesPng() {
        val fragment = showAndSave()
        val shown = fragment.requireView().findViewById<ImageView>(R.id.ivResultImage).drawable as BitmapDrawable
        // assertSame requires the very bitmap object that was handed in, not a copy.
        assertSame(bitmap, shown.bitmap)

        // Saving ends by going back, which closes this host.
        Polling.until { activity.isFinishing }
        // single() also requires that exactly one file was written.
        val saved = File(activity.getExternalFilesDir(null), "BharatScanner").listFiles()!!.single()
        assertTrue(saved.name.startsWith("BharatScanner_") && saved.name.endsWith(".png"))
        val read = BitmapFactory.decodeFile(saved.path)
        assertEquals(listOf(3, 2, Color.RED), listOf(read.width, read.height, read.getPixel(1, 1)))
    }

    @Test
    fun failedWriteKeepsTheScreenOpen() {
        // A file where the image folder should be: the image cannot be written.
        File(activity.getExternalFilesDir(null), "BharatScanner").writeText("")
        showAndSave()
        // The wait ends when the host finishes or when the latest dialog stops showing; only the
        // second may happen here.
        Polling.until { activity.isFinishing || !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(activity.isFinishing)
    }
}
