/*
 * Drives the crop step. The activity's getPoints seeds the corner overlay, and the user then drags
 * corners in CropImageView. Scan passes the final corners to getScannedBitmap and stores the
 * result through Utils.getUri.
 */
package com.scanlibrary

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.scanlibrary.customviews.CropImageView

/**
 * Crop screen of ScanActivity2: the "selectedBitmap" image with its detected corners; Scan crops
 * it and hands the stored result to the activity.
 */
class ScanFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.scan_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scanActivity = activity as ScanActivity2
        val bitmap = Utils.getBitmap(context, requireArguments().getParcelable<Uri>("selectedBitmap")!!)
        val cropImageView = view.findViewById<CropImageView>(R.id.cropImageView)
        cropImageView.setImage(bitmap, scanActivity.getPoints(bitmap))
        view.findViewById<Button>(R.id.scanButton).setOnClickListener {
            // Read at click time, so drags made after setImage are included. Indexes 0 to 7 hold x
            // and y of the top-left, top-right, bottom-right and bottom-left corners, in bitmap
            // pixels.
            val p = cropImageView.points
            val scanned = scanActivity.getScannedBitmap(bitmap, p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7])
            scanActivity.onScanFinish(Utils.getUri(requireContext(), scanned))
        }
    }
}
