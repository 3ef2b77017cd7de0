/*
 * Launches the camera or the gallery and returns the chosen image uri through IScanner. Each
 * launcher uses its own request code. onActivityResult uses that code to take either cameraUri or
 * the uri carried in the result intent. Any result other than RESULT_OK closes the whole activity.
 */
package com.scanlibrary

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * First screen of ScanActivity2: takes a photo into "file_path" or picks one from the gallery, and
 * hands its uri to the activity. "selectContent" 4 opens the camera and 5 the gallery at once.
 */
class PickImageFragment : Fragment() {

    /**
     * Set by openCamera before launch and read back for CAMERA_REQUEST, since that branch takes
     * the uri from here and not from the result intent.
     */
    private var cameraUri: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pick_image_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.cameraButton).setOnClickListener { openCamera() }
        view.findViewById<Button>(R.id.selectButton).setOnClickListener { openMediaContent() }
        // Runs only on a first creation, so a restored fragment does not start a second camera or
        // gallery.
        if (savedInstanceState == null) {
            // Any other selectContent value, including the 0 that a missing key gives, just shows
            // the two buttons.
            when (requireArguments().getInt("selectContent")) {
                4 -> openCamera()
                5 -> openMediaContent()
            }
        }
    }

    private fun openMediaContent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(intent, PICK_REQUEST)
    }

    private fun openCamera() {
        // ScanActivity2 passes a null file_path when its caller gave none.
        val file = requireArguments().getSerializable("file_path") as File?
            ?: File(requireContext().getExternalFilesDir(null), "scan_camera.jpg")
        // The file is exposed through the FileProvider authority so the camera app can write into
        // it.
        cameraUri = FileProvider.getUriForFile(requireContext(), "com.valtavio.camscanner.fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        startActivityForResult(intent, CAMERA_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val uri = if (requestCode == CAMERA_REQUEST) cameraUri else data?.data
            (activity as IScanner).onBitmapSelect(uri)
        } else {
            requireActivity().finish()
        }
    }

    companion object {
        private const val PICK_REQUEST = 1
        private const val CAMERA_REQUEST = 2
    }
}
