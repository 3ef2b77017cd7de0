/*
 * Shows one captured image for cropping inside ScanActivity and answers that activity's rotate and
 * scan requests. The image file path comes from the CapturedImageModel argument. The current
 * bitmap is kept in a field so rotations build on each other. Every redisplay asks
 * ScanActivity.getPoints for fresh corners. scanComplete crops with the corners the user left in
 * CropImageView and reports the stored uri through IScanner.
 */
package com.scanlibrary.diamondscan

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.scanlibrary.IScanner
import com.scanlibrary.R
import com.scanlibrary.ScanActivity
import com.scanlibrary.Utils
import com.scanlibrary.customviews.CropImageView
import com.scanlibrary.model.CapturedImageModel
import java.io.File

/**
 * One page of ScanActivity: the image of the "image" argument with its detected document corners.
 */
class DiamondScanFragment : Fragment() {

    private var bitmap: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_diamond_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = requireArguments().getSerializable("image") as CapturedImageModel
        bitmap = Utils.getBitmap(context, Uri.fromFile(File(model.imageUrl!!)))
        showImage()
    }

    private fun showImage() {
        val bitmap = bitmap!!
        requireView().findViewById<CropImageView>(R.id.cropImageView)
            .setImage(bitmap, (activity as ScanActivity).getPoints(bitmap))
    }

    /**
     * Turns the image a quarter turn (a positive angle is clockwise) and detects its corners again.
     */
    fun rotateImage(rotateAngle: Float) {
        val source = bitmap!!
        val matrix = Matrix().apply { postRotate(rotateAngle) }
        // Each call rotates the previous result, so two calls of 90 give a half turn. With 90,
        // width and height swap; for example, 3000 by 4000 becomes 4000 by 3000.
        bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        // The earlier corners were in the unrotated bitmap's pixels, so they cannot be reused
        // here.
        showImage()
    }

    /**
     * Crops the image to the shown corners, stores it in the media store and reports its uri.
     */
    fun scanComplete() {
        val p = requireView().findViewById<CropImageView>(R.id.cropImageView).points
        val scanned = (activity as ScanActivity).getScannedBitmap(
            bitmap!!, p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7]
        )
        (activity as IScanner).onScanFinish(Utils.getUri(requireContext(), scanned))
    }
}
