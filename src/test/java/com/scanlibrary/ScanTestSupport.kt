/*
 * Helpers shared by the scanner tests. quadImage draws a light quadrilateral with the given
 * corners on a dark ground, and QUAD is the standard corner set. capture hands CameraActivity a
 * JPEG of a bitmap through CameraView's own picture callback, as if the camera had taken it.
 */
package com.scanlibrary

import android.graphics.Bitmap
import android.graphics.Color
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import java.io.ByteArrayOutputStream

/** A light quadrilateral on a dark ground, drawn pixel by pixel (legacy graphics draws nothing on a Canvas). */
fun quadImage(w: Int, h: Int, corners: FloatArray, light: Int = Color.rgb(240, 225, 170), dark: Int = Color.rgb(40, 45, 60)): Bitmap {
    // Pixel i sits at column i % w and row i / w. Adding 0.5 tests the pixel's centre.
    val pixels = IntArray(w * h) { i ->
        val x = i % w + 0.5f
        val y = i / w + 0.5f
        // Inside when the point lies on the same side of all four edges (corners clockwise).
        val inside = (0 until 4).all { k ->
            val x1 = corners[2 * k]; val y1 = corners[2 * k + 1]
            // Wrapping modulo 8 makes the fourth edge close back to the first corner. For the top
            // edge of QUAD and the point (200,150): 250·100 − 25·120 = 22000 ≥ 0, so the point is
            // inside.
            val x2 = corners[(2 * k + 2) % 8]; val y2 = corners[(2 * k + 3) % 8]
            (x2 - x1) * (y - y1) - (y2 - y1) * (x - x1) >= 0
        }
        if (inside) light else dark
    }
    return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
}

/**
 * Clockwise x,y corners: (80,50), (330,75), (300,260) and (60,235).
 */
val QUAD = floatArrayOf(80f, 50f, 330f, 75f, 300f, 260f, 60f, 235f)

/** Reports a picture the way the camera engine does, through CameraView's picture callback. */
fun capture(camera: CameraActivity, bitmap: Bitmap) {
    val view = camera.findViewById<CameraView>(R.id.camera)
    // The Stub constructor is not public, so it is reached through reflection.
    val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    // JPEG at quality 95, matching the format set below.
    stub.data = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
    stub.size = Size(bitmap.width, bitmap.height)
    stub.format = PictureFormat.JPEG
    // mCameraCallbacks and its dispatchOnPictureTaken are private, so reflection calls them
    // directly.
    val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(view)
    callbacks.javaClass.getDeclaredMethod("dispatchOnPictureTaken", PictureResult.Stub::class.java)
        .apply { isAccessible = true }.invoke(callbacks, stub)
}
