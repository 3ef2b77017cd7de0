/*
 * Robolectric tests of the camera and scan screens. They check that a captured picture joins the
 * capture list and can be removed, that an empty list does not proceed, and that two preview
 * frames with equal timestamps are processed without error. They also check that a cancelled
 * gallery pick ends the scan screen. Pictures and frames are fed in through CameraView's private
 * callback and processor fields, so no camera engine has to run.
 */
package com.scanlibrary

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.ImageFormat
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.engine.offset.Angles
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
class CaptureListTest {

    /**
     * Polls the condition, sleeping and draining the main looper between checks, for work that
     * finishes off the main thread and posts back. It fails after 10 seconds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun removedCaptureLeavesTheListAndEmptyListDoesNotProceed() {
        // The permission is granted before setup so the activity starts with camera access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        val count = camera.findViewById<TextView>(R.id.tvCaptureCount)
        assertEquals(View.GONE, count.visibility)
        // QUAD divided by ten fits the 40x30 picture, with corners at (8,5), (33,7.5), (30,26) and
        // (6,23.5).
        capture(camera, quadImage(40, 30, QUAD.map { it / 10 }.toFloatArray()))
        idleUntil { count.text.toString() == "1" }
        assertEquals(View.VISIBLE, count.visibility)

        // The remove button of the first row must drop the count to 0 and hide it.
        camera.smartRecyclerView.recyclerView.getChildAt(0).findViewById<View>(R.id.ivRemove).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0", count.text.toString())
        assertEquals(View.GONE, count.visibility)

        camera.findViewById<View>(R.id.fabProceed).performClick()
        // If no activity has started, proceeding with the empty list was refused.
        assertNull(shadowOf(camera).nextStartedActivity)
    }

    @Test
    fun previewFramesInTheSameMillisecondKeepTheCameraRunning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val processors = CameraView::class.java.getDeclaredField("mFrameProcessors").apply { isAccessible = true }
            .get(camera.findViewById(R.id.camera)) as List<FrameProcessor>
        // A pool of two NV21 frames at 2x2; frameBytes is the buffer length that format and size
        // need.
        val frames = ByteBufferFrameManager(2, null).apply { setUp(ImageFormat.NV21, Size(2, 2), Angles()) }
        repeat(2) {
            // Both frames carry time 1000, so the same millisecond repeats. The test passes if no
            // processor throws.
            val frame = frames.getFrame(ByteArray(frames.frameBytes), 1000L)
            processors.forEach { it.process(frame) }
            frame.release()
        }
    }

    @Test
    fun cancelledGalleryPickClosesTheScanScreen() {
        // With this extra the screen starts a pick for result during setup, and that pick is then
        // answered.
        val scan = Robolectric.buildActivity(ScanActivity::class.java, Intent().putExtra("selectContent", 5)).setup().get()
        val pick = shadowOf(scan).nextStartedActivityForResult.intent
        shadowOf(scan).receiveResult(pick, Activity.RESULT_CANCELED, null)
        assertTrue(scan.isFinishing)
    }
}
