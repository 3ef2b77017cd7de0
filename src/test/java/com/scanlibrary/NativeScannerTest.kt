/*
 * Checks the native scanner routines of ScanActivity2 on drawn images. It covers corner detection
 * on QUAD and the perspective warp into an upright rectangle. It also covers a plain image that
 * yields its own bounds, and the gray, black-and-white and magic-colour filters. Pixels are
 * checked against the known paper colour rgb(240,225,170) and ground colour rgb(40,45,60).
 */
package com.scanlibrary

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
// Native graphics, as in every test that loads the native scanner: it binds to one sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NativeScannerTest {
    /**
     * The activity is built without setup, since only its scanner methods are called.
     */
    private val scanner = Robolectric.buildActivity(ScanActivity2::class.java).get()
    private val image = quadImage(400, 300, QUAD)

    @Test
    fun findsCornersAndWarpsUpright() {
        val p = scanner.getPoints(image)
        // Each of the eight x,y values must lie within 6 pixels of the drawn corner.
        for (i in 0 until 8) assertEquals("coordinate $i of ${p.toList()}", QUAD[i], p[i], 6f)

        val out = scanner.getScannedBitmap(image, p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7])
        // Longest top/bottom edge ≈ 251, longest left/right edge ≈ 185.
        assertEquals(251f, out.width.toFloat(), 8f)
        assertEquals(185f, out.height.toFloat(), 8f)
        // These are pixels 8 in from two corners and the centre.
        val inner = listOf(out.getPixel(8, 8), out.getPixel(out.width - 9, out.height - 9), out.getPixel(out.width / 2, out.height / 2))
        // Red over 200 and blue over 130 hold for paper but not for the dark ground, whose red is
        // 40.
        inner.forEach { assertTrue(Integer.toHexString(it), Color.red(it) > 200 && Color.blue(it) > 130) }
    }

    @Test
    fun cropUsesTheCornersAsGivenWhenOneIsDraggedInwards() {
        val sheet = quadImage(560, 420, floatArrayOf(120f, 40f, 500f, 90f, 450f, 380f, 70f, 350f))
        // The sheet's bottom-right corner dragged inwards to (300, 250).
        val out = scanner.getScannedBitmap(sheet, 120f, 40f, 500f, 90f, 300f, 250f, 70f, 350f)
        // Longest top/bottom edge ≈ 383, longest left/right edge ≈ 314; all of it lies on the sheet.
        assertEquals(383f, out.width.toFloat(), 8f)
        assertEquals(314f, out.height.toFloat(), 8f)
        // All four inner corners must be paper, which together with the sizes shows that the crop
        // followed the given corners.
        listOf(out.getPixel(8, 8), out.getPixel(out.width - 9, 8), out.getPixel(out.width - 9, out.height - 9), out.getPixel(8, out.height - 9))
            .forEach { assertTrue(Integer.toHexString(it), Color.red(it) > 200 && Color.blue(it) > 130) }
    }

    @Test
    fun noDocumentGivesWholeImage() {
        // A uniform dark gray has no edges, so no quadrilateral can be found.
        val plain = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }
        val p = scanner.getPoints(plain)
        // The expected corners are the image bounds, clockwise from the top-left, within 1 pixel.
        listOf(0f, 0f, 200f, 0f, 200f, 100f, 0f, 100f).forEachIndexed { i, v -> assertEquals(v, p[i], 1f) }
    }

    @Test
    fun filtersChangePixelsAsNamed() {
        val gray = scanner.getGrayBitmap(image)
        val g = gray.getPixel(200, 150)
        // A gray pixel has three equal channels.
        assertTrue(Color.red(g) == Color.green(g) && Color.green(g) == Color.blue(g))
        // The weights 0.299, 0.587 and 0.114 applied to paper rgb(240,225,170) give 71.76 + 132.08
        // + 19.38 ≈ 223.2.
        assertEquals(0.299 * 240 + 0.587 * 225 + 0.114 * 170, Color.red(g).toDouble(), 2.0)

        val bw = scanner.getBWBitmap(image)
        // Every seventh pixel each way is sampled. With alpha masked off, each must be pure black
        // or pure white.
        for (y in 0 until 300 step 7) for (x in 0 until 400 step 7) {
            val c = bw.getPixel(x, y) and 0xffffff
            assertTrue(Integer.toHexString(c), c == 0 || c == 0xffffff)
        }
        // The centre of the paper must come out white.
        assertEquals(Color.WHITE, bw.getPixel(200, 150))

        val magic = scanner.getMagicColorBitmap(image)
        // (5,5) lies on the ground outside QUAD, and (200,150) lies inside the paper.
        val ground = magic.getPixel(5, 5)
        val paper = magic.getPixel(200, 150)
        // Contrast stretched: the dark ground darker, the paper brighter, its colour kept.
        assertTrue(Color.blue(ground) < 60 && Color.red(ground) < 40)
        assertTrue(Color.red(paper) == 255 && Color.blue(paper) > 170 && Color.blue(paper) < 255)
        // The filter keeps the image size; only the crop changes it.
        assertEquals(image.width, magic.width)
    }
}
