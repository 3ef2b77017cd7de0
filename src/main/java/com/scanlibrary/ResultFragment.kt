/*
 * Loads the scanned image and lets the user switch between it and filtered versions. Each filter
 * button runs a filter method of the hosting scan activity on the untouched original, so filters
 * never stack. The filter output is kept in transformed. On done, only a non-null transformed is
 * written. Choosing Original leaves the stored file as it was.
 */
package com.scanlibrary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * Shows the "scannedResult" image with the native filters. Done writes the chosen version back to
 * the same uri and returns it to the caller under "scannedResult".
 */
class ResultFragment : Fragment() {

    private var original: Bitmap? = null
    /**
     * Null while the original is shown; done reads null as nothing to write.
     */
    private var transformed: Bitmap? = null

    /**
     * Read from the arguments on every access, so it stays valid after the fragment is recreated.
     */
    private val scannedUri: Uri
        get() = requireArguments().getParcelable("scannedResult")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.result_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        original = Utils.getBitmap(context, scannedUri)
        showImage(original!!)
        val a = activity
        view.findViewById<Button>(R.id.original).setOnClickListener {
            transformed = null
            showImage(original!!)
        }
        view.findViewById<Button>(R.id.magicColor).setOnClickListener {
            // The host is either ScanActivity or ScanActivity2, and each branch casts to call the
            // same-named filter. Any other host makes the cast throw ClassCastException.
            applyFilter { if (a is ScanActivity) a.getMagicColorBitmap(it) else (a as ScanActivity2).getMagicColorBitmap(it) }
        }
        view.findViewById<Button>(R.id.grayMode).setOnClickListener {
            applyFilter { if (a is ScanActivity) a.getGrayBitmap(it) else (a as ScanActivity2).getGrayBitmap(it) }
        }
        view.findViewById<Button>(R.id.BWMode).setOnClickListener {
            applyFilter { if (a is ScanActivity) a.getBWBitmap(it) else (a as ScanActivity2).getBWBitmap(it) }
        }
        view.findViewById<Button>(R.id.doneButton).setOnClickListener { done() }
    }

    private fun applyFilter(filter: (Bitmap) -> Bitmap) {
        transformed = filter(original!!)
        showImage(transformed!!)
    }

    private fun showImage(bitmap: Bitmap) {
        requireView().findViewById<ImageView>(R.id.scannedImage).setImageBitmap(bitmap)
    }

    private fun done() {
        val uri = scannedUri
        transformed?.let { bitmap ->
            requireActivity().contentResolver.openOutputStream(uri, "wt")!!.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("scannedResult", uri))
        requireActivity().finish()
    }
}
