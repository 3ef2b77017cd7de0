/*
 * Displays one stored image full screen and lets the user share it or crop it in ScanActivity,
 * then saves the cropped result as a new file that replaces the old one. newInstance packs a
 * FileModel and a crop flag into the arguments; onViewCreated reads them, loads the image and,
 * when the flag is true, opens cropping right away. The crop result comes back through
 * onActivityResult, where the bitmap is shown and handed to SaveNewImageToLocation. After writing
 * the JPEG, that task updates the database row by file id on the disk executor, asks the content
 * resolver to delete the old file and points fileModel at the new path.
 */
package com.valtavio.camscanner.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import com.valtavio.camscanner.R
import com.valtavio.camscanner.activity.base.BaseFragment
import com.valtavio.camscanner.database.AppDatabase
import com.valtavio.camscanner.database.AppExecutors
import com.valtavio.camscanner.extension.loadImage
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.sharedpref.LogHelper
import com.scanlibrary.ScanActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import uk.co.senab.photoview.PhotoView

class PhotoFragment : BaseFragment() {

    //region Static Variables
    companion object {
        var TAG: String = PhotoFragment::class.java.simpleName

        /**
         * The crop flag is stored with putSerializable but read back with getBoolean, which works
         * because the boxed Boolean sits in the same bundle slot.
         */
        fun newInstance(
            fileModel: FileModel?, showCropView: Boolean
        ): PhotoFragment {
            val photoFragment = PhotoFragment()
            val bundle = Bundle()
            bundle.putSerializable("file_model", fileModel)
            bundle.putSerializable("crop_view", showCropView)
            photoFragment.arguments = bundle
            return photoFragment
        }
    }
    //endregion Static Variables

    //region Private Variables
    private var mAppDatabase: AppDatabase? = null
    private var fileModel: FileModel? = null

    private val onNavBackClick = View.OnClickListener {

        activity?.let { it.onBackPressed() }
    }

    /**
     * Always returns true, so every menu click counts as handled, including unknown ids.
     */
    private val onMenuItemClickListener = Toolbar.OnMenuItemClickListener {
        it?.let {
            when (it.itemId) {
                R.id.action_edit_image -> {
                    showCropView()
                }

                R.id.action_image_share -> {

                    // Shares only when the model has a uri, wrapping that path in a one-item list
                    // for shareAsImage.
                    fileModel?.uri?.let {
                        val images = ArrayList<String>()
                        images.add(fileModel!!.uri!!)
                        shareAsImage(images)
                    }
                }

                else -> {
                }
            }
        }
        true
    }
    //endregion Private Variables

    //region Overridden Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAppDatabase = AppDatabase.getInstance(requireContext())

        requireView().findViewById<Toolbar>(R.id.sliderToolBar)?.let {
            it.setNavigationIcon(R.drawable.ic_nav_back)
        }

        requireView().findViewById<Toolbar>(R.id.sliderToolBar)?.setNavigationOnClickListener(onNavBackClick)
        requireView().findViewById<Toolbar>(R.id.sliderToolBar)?.inflateMenu(R.menu.menu_image_slider)
        requireView().findViewById<Toolbar>(R.id.sliderToolBar).setOnMenuItemClickListener(onMenuItemClickListener)

        arguments?.let {

            // Without a file model the crop flag is ignored, since it is read only inside this
            // branch.
            if (it.containsKey("file_model")) {
                fileModel = it.getSerializable("file_model") as FileModel
                requireView().findViewById<PhotoView>(R.id.imageViewPreview).loadImage(fileModel?.uri)
                LogHelper.debug(TAG, "File Id- ${fileModel?.file_id}")
                LogHelper.debug(TAG, "File Name- ${fileModel?.uri}")

                if (it.containsKey("crop_view")) {
                    if (it.getBoolean("crop_view")) {
                        showCropView()
                    }
                }
            }
        }
    }

    /**
     * Show Image crop view
     */
    private fun showCropView() {
        // The uri field holds a plain file path, checked with File.exists; if the file is missing,
        // only a toast showing the path appears.
        val path = fileModel?.uri ?: return
        val file = File(path)
        if (file.exists()) {

            val cropImageIntent = Intent(activity, ScanActivity::class.java)
                .putExtra("pre_image_uri", fileModel?.uri)
                .putExtra("selectContent", 6)
            // Request code 200 is matched again in onActivityResult to pick up the cropped image.
            startActivityForResult(cropImageIntent, 200)
        } else {
            Toast.makeText(context, path, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Deletes the old file and points the model at the new location
     */
    private fun deleteOldFileAndUpdateCurrentFileUrl(fileLocation: String) {

        val oldFileLocation = fileModel?.uri
        val context = context
        val activity = activity

        // Skipped entirely when the fragment is detached or there is no old path, while the
        // database update issued just before in onPostExecute runs regardless.
        if (oldFileLocation != null && activity != null && context != null) {

            // The authority string must match a FileProvider configured for this app, or
            // getUriForFile throws IllegalArgumentException.
            val contentUri = FileProvider.getUriForFile(
                context,
                "com.valtavio.camscanner.fileprovider", File(oldFileLocation)
            )

            activity.contentResolver?.delete(contentUri, null, null)
            // The model is repointed only after the delete call, so the old path is still
            // available for building the content uri.
            fileModel?.uri = fileLocation
        }
    }

    /**
     * new image return from crop activity
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Proceeds only when the crop screen returned RESULT_OK with data; a result without the
        // scannedResult key is ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null && activity != null) {
            val bundle = data.extras!!
            if (bundle.containsKey("scannedResult")) {
                val uri = bundle.getParcelable<Uri>("scannedResult")

                try {
                    // The bitmap is shown at once, before the save finishes; if reading fails, the
                    // view and the stored file stay unchanged and a toast appears.
                    val bitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)
                    requireView().findViewById<PhotoView>(R.id.imageViewPreview).setImageBitmap(bitmap)
                    SaveNewImageToLocation().execute(bitmap)

                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Could not read the edited image.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
    //endregion Overridden Methods

    //region Private Methods
    private fun updateFileUri(newUriString: String, fileId: String?) {

        // The update runs on the executor returned by diskIO, off the main thread, and is not
        // awaited, so it may finish after the delete that follows it.
        AppExecutors.getInstance()
            .diskIO()
            .execute {
                mAppDatabase?.let {
                    it.fileDao()?.updateFileWithId(newUriString, fileId)
                }
            }
    }
    //endregion Private Methods

    //region Private Inner Class

    inner class SaveNewImageToLocation : AsyncTask<Bitmap, Void, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Writes the first bitmap as a full-quality JPEG, named by getFileName, into a
         * BharatScanner folder under the external files directory, and returns its absolute path,
         * or null when no bitmap was passed or writing throws.
         */
        override fun doInBackground(vararg params: Bitmap?): String?
        {
            if (params.isNotEmpty() && params[0] != null)
            {
                val bitmap = params[0]!!

                val imageName = getFileName()

                val root = activity?.getExternalFilesDir(null)?.absolutePath
                val myDir = File(root, "/BharatScanner/")
                Log.d(MainFragment.TAG, myDir.absolutePath)

                myDir.mkdirs()

                val file = File(myDir, imageName)

                try {
                    FileOutputStream(file).use { out ->

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)

                        out.flush()
                    }

                } catch (e: Exception) {
                    // No path comes back, so the database row and the old file stay as they are.
                    e.printStackTrace()
                    return null
                }

                return myDir.absolutePath + "/" + imageName
            }
            return null
        }

        override fun onPostExecute(newFilePath: String?) {
            super.onPostExecute(newFilePath)

            // The database row is updated first, then the old file is deleted and the model is
            // repointed; without a path or a model nothing is touched.
            if (newFilePath != null && fileModel != null) {

                LogHelper.debug(TAG, "New File URL - $newFilePath")

                LogHelper.debug(TAG, "Old File URL - ${fileModel?.uri}")
                updateFileUri(newFilePath, fileModel?.file_id)

                deleteOldFileAndUpdateCurrentFileUrl(newFilePath)
            }
        }
    }

    //endregion Private Inner Class
}
