/*
 * Shows a bitmap handed in from outside and saves it as a PNG in the app's external files folder
 * when the save button is tapped. showResultImage must be called before the view is created,
 * because onViewCreated is the only place the bitmap is put into the image view. The save runs in
 * SaveImageTask, which opens a progress dialog, writes the file on a background thread and, on
 * success, calls onBackPressed on the hosting activity. The timestamp in the toolbar title and in
 * the file name is fixed when the fragment is constructed.
 */
package com.valtavio.camscanner.fragment

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.valtavio.camscanner.R

import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.util.Calendar

class MainFragment : Fragment() {

    companion object {
        var TAG: String = MainFragment::class.java.simpleName

        fun newInstance(): MainFragment {
            return MainFragment()
        }

    }

    /**
     * Formatted once per fragment instance, so every save from the same instance targets the same
     * file name, and a second save overwrites the first.
     */
    private var dateTime: String = DateFormat.getDateTimeInstance().format(Calendar.getInstance().time)
    private var progressBar: ProgressDialog? = null

    private var bitmap: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolBar).title = "MyCamScanner $dateTime.png"

        requireView().findViewById<Toolbar>(R.id.toolBar).setTitleTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.black
            )
        )

        requireView().findViewById<Toolbar>(R.id.toolBar).setTitleTextAppearance(requireContext(), R.style.toolBarAppearance)

        setListener()

        if (bitmap != null) {
            requireView().findViewById<AppCompatImageView>(R.id.ivResultImage).setImageBitmap(bitmap)
        }
    }

    private fun setListener() {

        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener(onClickListener)
    }

    private val onClickListener = View.OnClickListener { view ->

        when (view.id) {

            R.id.btnSave -> {
                if (bitmap != null) {
                    saveImageToSDCard(bitmap!!)
                }
            }
        }
    }

    private fun saveImageToSDCard(bitmap: Bitmap) {
        SaveImageTask().execute(bitmap)
    }

    /**
     * Only stores the bitmap, which reaches the screen in onViewCreated; a later call changes what
     * Save writes without refreshing the image view.
     */
    internal fun showResultImage(bitmap: Bitmap){
        this.bitmap = bitmap
    }

    private fun showProgressBar() {
        // The dialog is created once and reused, so repeated saves show the same instance.
        if (progressBar == null) {
            progressBar = ProgressDialog(context)
        }
        progressBar?.let {
            it.setMessage("Saving Image")
            it.setCanceledOnTouchOutside(true)
            it.show()
        }
    }

    private fun hideProgressBar() {
        progressBar?.dismiss()
    }

    inner class SaveImageTask : AsyncTask<Bitmap, Void, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            /*Dialog Progress Bar*/
            showProgressBar()
        }

        /**
         * Compresses the fragment's bitmap field rather than the passed parameter, and returns the
         * absolute path on success or null when opening or writing the file throws.
         */
        override fun doInBackground(vararg params: Bitmap): String? {

            val imageName = "BharatScanner_$dateTime.png"

            val root = requireContext().getExternalFilesDir(null)!!.absolutePath
            val myDir = File(root, "/BharatScanner/")
            Log.d(TAG, myDir.absolutePath)

            // Creates the folder and any missing parents; if it already exists, nothing changes
            // and the file below still opens.
            myDir.mkdirs()

            val file = File(myDir, imageName)

            try {
                FileOutputStream(file).use { out ->

                    bitmap!!.compress(Bitmap.CompressFormat.PNG, 90, out)

                    out.flush()
                }

            } catch (e: Exception) {
                // No path comes back, so the screen stays open.
                e.printStackTrace()
                return null
            }

            return myDir.absolutePath + "/" + imageName
        }

        override fun onPostExecute(path: String?) {
            super.onPostExecute(path)

            // Back is pressed only on success, while the dialog is dismissed in both cases.
            if (activity != null) {
                if (path != null) {

                    activity?.onBackPressed()
                }
            }

            hideProgressBar()
        }
    }
}
