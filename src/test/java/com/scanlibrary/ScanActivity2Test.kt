/*
 * Tests ScanActivity2 from gallery pick to returned result. A quadrilateral image is inserted into
 * the media provider registered as "media" and given as the pick. It is then cropped, switched to
 * black and white and returned as a content URI, whose decoded image must have the crop's size and
 * white paper. A cancelled pick must close the screen.
 */
package com.scanlibrary

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.Button
import com.valtavio.mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
// Native graphics, as in every test that loads the native scanner: it binds to one sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanActivity2Test {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var scan: ScanActivity2
    private lateinit var pickRequest: Intent

    @Before
    fun setUp() {
        // Registering under the "media" authority makes the MediaStore calls in these tests reach
        // this provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        scan = Robolectric.buildActivity(ScanActivity2::class.java, Intent().putExtra("selectContent", 5)).setup().get()
        // Setup starts the pick at once, and its intent is kept so each test can answer it.
        pickRequest = shadowOf(scan).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pickRequest.action)
    }

    @Test
    fun pickedImageIsCroppedFilteredAndReturned() {
        // insertImage returns the new entry's URI as a string.
        val picked = Uri.parse(MediaStore.Images.Media.insertImage(app.contentResolver, quadImage(400, 300, QUAD), "p", null))
        shadowOf(scan).receiveResult(pickRequest, Activity.RESULT_OK, Intent().setData(picked))
        // Draining the looper lets work posted in response to the result finish before Scan is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle()

        scan.findViewById<Button>(R.id.scanButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        scan.findViewById<Button>(R.id.BWMode).performClick()
        scan.findViewById<Button>(R.id.doneButton).performClick()

        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        val result = shadowOf(scan).resultIntent.getParcelableExtra<Uri>("scannedResult")!!
        val image = app.contentResolver.openInputStream(result)!!.use { BitmapFactory.decodeStream(it) }
        // This is the same 251 by 185 crop as in NativeScannerTest, because the same QUAD image is
        // used.
        assertEquals(251f, image.width.toFloat(), 8f)
        assertEquals(185f, image.height.toFloat(), 8f)
        // Black and white, after JPEG: every channel near 0 or 255.
        val c = image.getPixel(image.width / 2, image.height / 2)
        // The low byte is blue and the next byte is green. The 240 threshold allows for JPEG
        // rounding.
        assertTrue(Integer.toHexString(c), (c and 0xff) > 240 && (c shr 8 and 0xff) > 240)
    }

    @Test
    fun cancelledPickClosesTheScreen() {
        shadowOf(scan).receiveResult(pickRequest, Activity.RESULT_CANCELED, null)
        assertTrue(scan.isFinishing)
    }
}
