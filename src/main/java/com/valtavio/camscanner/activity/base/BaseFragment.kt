/*
 * Provides shared helpers for the app's fragments: ID and name generation, temp image files, PDF
 * creation, sharing, saving to the gallery and Google Drive calls. Most helpers forward to the
 * host activity when it is a BaseActivity or GoogleLoginActivity, and quietly do nothing or return
 * false or null otherwise. PDF work needs an order: initPdfOptions fills the option and path
 * fields, createPdf reads them and starts CreatePdf, and pdfSuccess is meant for the result.
 * SaveFiles runs off the UI thread and shows and hides the host's progress bar around its work.
 */
package com.valtavio.camscanner.activity.base

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.valtavio.camscanner.R
import com.valtavio.camscanner.fragment.FolderFragment
import com.valtavio.camscanner.gdrive.DriveServiceHelper
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper
import com.valtavio.camscanner.utils.CreatePdf
import com.valtavio.camscanner.utils.DialogUtils
import com.valtavio.camscanner.utils.FileUtils
import com.valtavio.camscanner.utils.ImageToPDFOptions
import com.valtavio.camscanner.utils.ImageUtils
import com.valtavio.camscanner.utils.OnPDFCreatedInterface
import com.valtavio.camscanner.utils.PageSizeUtils
import com.valtavio.camscanner.utils.StringUtils
import com.scanlibrary.LogHelper
import com.scanlibrary.Utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.bson.types.ObjectId

open class BaseFragment : Fragment() {

    /**
     * When true, createPdf skips the name dialog and writes straight away using the given or
     * generated name.
     */
    protected var SHARE_FILE: Boolean = false

    /**
     * Current folder ID, a fresh BSON ObjectId hex string made when the fragment is built;
     * refreshFolderIds swaps it and getFolderId returns it.
     */
    protected var uuid: String = getBsonUUID()

    protected fun refreshFolderIds() {
        uuid = getBsonUUID()
    }

    /**
     * Unlike getFolderId, each call returns a new ObjectId string, so no two files share an ID.
     */
    protected fun getFileId(): String = getBsonUUID()

    protected fun getFileName(): String {
        return ObjectId.get().toString() + ".png"
    }


    fun getRootFolderLocation(currentFolderName: String?): String {

        // The argument is not used, so every caller gets the same directory under the app's
        // external files dir.
        return activity?.getExternalFilesDir(null)?.absolutePath + "/BharatScanner/"

    }

    protected fun getDateTime(): String {
        // Uses the default locale, so the month abbreviation and digits can differ from device to
        // device.
        val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault())
        return simpleDateFormat.format(Date())
    }

    /**
     * Result holds spaces and colons from getDateTime, plus an ObjectId suffix so two folders made
     * in the same second still differ.
     */
    protected fun getNewFolderName(): String = "BharatScanner_${getDateTime()}_${ObjectId.get()}"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun startService() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).startService()
        }
    }

    private var mFileUtils: FileUtils? = null
    private var mHomePath: String? = null
    private var mPageSizeUtils: PageSizeUtils? = null
    private var mPageColor: Int = 0
    private var mPageNumStyle: String? = null
    private var mPdfOptions: ImageToPDFOptions? = null


    /**
     * Sets the fixed defaults createPdf reads: no border, margins, password or watermark, quality
     * 30, A4, aspect-ratio scaling and a white page.
     */
    protected fun initPdfOptions() {
        mFileUtils = FileUtils(activity)
        mPageSizeUtils = PageSizeUtils(activity)
        mPageColor = Color.WHITE
        mHomePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + "/BharatScanner_Pdf/"
        mPdfOptions = ImageToPDFOptions()
        mPdfOptions?.setBorderWidth(0)
        mPdfOptions?.setQualityString("30")
        mPdfOptions?.setPageSize(PageSizeUtils.DEFAULT_PAGE_SIZE)
        mPdfOptions?.setPasswordProtected(false)
        mPdfOptions?.setWatermarkAdded(false)
        ImageUtils.getInstance().mImageScaleType = ImageUtils.MAINTAIN_ASPECT_RATIO
        mPdfOptions?.setMargins(0, 0, 0, 0)
        mPageNumStyle = null
        mPageColor = Color.WHITE
    }

    protected fun getFolderId(): String = uuid

    protected fun showProgressBar(message: String) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showProgressBar(message)
        }
    }

    protected fun hideProgressBar() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).hideProgressBar()
        }
    }

    protected fun getBsonUUID(): String = ObjectId.get().toString()

    /**
     * Returns false when the host is not a BaseActivity, so callers treat that as denied.
     */
    fun isStoragePermissionGranted(requestCode: Int): Boolean {
        if (activity is BaseActivity) {
            return (activity as BaseActivity).isStoragePermissionGranted(requestCode = requestCode)
        }
        return false
    }

    protected fun isCameraPermissionGranted(): Boolean {
        if (activity is BaseActivity) {
            return (activity as BaseActivity).isCameraPermissionGranted()
        }
        return false
    }

    /**
     * Null unless the host is a GoogleLoginActivity, so the Drive helpers below become no-ops
     * through the safe calls.
     */
    fun getGoogleDriveServiceHelper(): DriveServiceHelper? {

        if (activity is GoogleLoginActivity) {
            return (activity as GoogleLoginActivity).mDriveServiceHelper
        }
        return null
    }

    protected fun renameGoogleDriveFile(folderModel: FolderModel, name: String) {

        // Fire and forget: the Drive task's outcome is only logged, and the local FolderModel is
        // not changed here.
        getGoogleDriveServiceHelper()?.renameFolder(
            folderModel.gdrive_id,
            name
        )?.addOnSuccessListener {
            LogHelper.debug(FolderFragment.TAG, "FolderRename addOnSuccessListener")
        }?.addOnFailureListener {
            LogHelper.debug(
                FolderFragment.TAG,
                "FolderRename addOnFailureListener ${it.localizedMessage}"
            )
        }?.addOnCanceledListener {
            LogHelper.debug(
                FolderFragment.TAG,
                "FolderRename addOnCanceledListener"
            )
        }
    }

    protected fun deleteFoldersFromGDrive(fileId: String?) {
        getGoogleDriveServiceHelper()?.deleteFiles(fileId)?.addOnSuccessListener {

        }?.addOnFailureListener {

        }?.addOnSuccessListener {

        }
    }

    protected fun clearTempImages() {
        try {
            // Targets the same temp_files directory createImageFile writes to. If the fragment is
            // detached, activity!! throws, the catch swallows it, and nothing is deleted.
            val mDirectory = File(activity!!.getExternalFilesDir(null)?.absolutePath, "/temp_files/")
            if (mDirectory.listFiles() != null) {
                // Deletes only direct children; delete fails without notice on a subdirectory that
                // is not empty.
                mDirectory.listFiles()?.forEach {
                    it.delete()
                }
            }

        } catch (e: Exception) {
        }
    }

    protected fun getFileModel(item: String, folderId: String): FileModel {

        // expected file name: <prefix>_<date> <time>_<timestamp>.png
        var strDate = item.split("/").last()

        // Defaults stay in place when parsing fails: date stays empty and the timestamp is the
        // current time.
        var date = ""
        var mTimeStamp: Long = System.currentTimeMillis()
        try {
            // Example: for ".../P_D HH:MM:SS_123.png", strDate becomes "P D HH:MM:SS", mTimeStamp
            // becomes 123 and date becomes "D HH:MM". With fewer than two parts strDate stays the
            // bare file name; with fewer than three it is already joined, but the timestamp stays
            // the current time.
            val splitData = strDate.split("_")
            strDate = splitData[0] + " " + splitData[1]
            mTimeStamp = splitData[2].replace(".png", "").toLong()

            val dateTemp = splitData[1].split(" ")
            val time = dateTemp[1].split(":")
            date = "${dateTemp[0]} ${time[0]}:${time[1]}"
            Log.d("TAG", "Data  $mTimeStamp")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return FileModel(folderId, getFileId(), strDate, item, date, false, false, mTimeStamp)
    }

    protected fun getFolderModel(folderId: String, name: String) =
        FolderModel(folderId, name, null, getDateTime())

    @Throws(IOException::class)
    protected fun createImageFile(): File {
        // createTempFile inserts random digits between prefix and suffix, so two calls in the same
        // second give names like JPEG_<stamp>_<digits>.jpg without a clash.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_${timeStamp}" + "_"
        val storageDir = File(activity?.getExternalFilesDir(null)?.absolutePath, "/temp_files/")
        // mkdir makes only the last directory level and its result is ignored; createTempFile
        // throws IOException if the directory still does not exist.
        storageDir.mkdir()
        return File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir      /* directory */
        )
    }

    internal fun replaceSpecialChars(name: String): String {
        // Drops every character outside ASCII letters and digits, so "My File-1.pdf" becomes
        // "MyFile1pdf" and the PDF extension can be added after.
        return name.replace(("[^A-Za-z0-9]").toRegex(), "")
    }


    /**
     * Needs initPdfOptions to have run first, since it fills mPdfOptions and sets mHomePath, the
     * output directory passed to CreatePdf.
     */
    fun createPdf(
        mImagesUri: List<String?>,
        titleString: Int,
        fileName: String?,
        onPDFCreatedInterface: OnPDFCreatedInterface
    ) {
        @StringRes
        val title: Int = if (titleString == 0) R.string.creating_pdf else titleString
        mPdfOptions?.setImagesUri(mImagesUri)
        // Reads the shared page size and scale type at call time, so changes made elsewhere after
        // initPdfOptions still apply.
        mPdfOptions?.setPageSize(PageSizeUtils.mPageSize)
        mPdfOptions?.setImageScaleType(ImageUtils.getInstance().mImageScaleType)
        mPdfOptions?.setPageNumStyle(mPageNumStyle)
        mPdfOptions?.setMasterPwd(getString(R.string.app_name))
        mPdfOptions?.setPageColor(mPageColor)

        // The default name uses the current date and time; a non-empty fileName argument replaces
        // it.
        var nameFile = "BharatScanner_" + getDateTime()
        if (fileName != null && fileName.isNotEmpty()) {
            nameFile = fileName
        }
        if (SHARE_FILE) {
            // In share mode, nothing is created and the callback is never called if a file with
            // that name already exists.
            if (!FileUtils(activity).isFileExist(nameFile + getString(R.string.pdf_ext))) {
                mPdfOptions?.setOutFileName(replaceSpecialChars(nameFile))
                CreatePdf(mPdfOptions, mHomePath, onPDFCreatedInterface).execute()
            }
        } else {
            DialogUtils.getInstance().createCustomDialog(activity, title, R.string.enter_file_name)
                .input(getString(R.string.example), nameFile)
                { _, input ->
                    if (StringUtils.getInstance().isEmpty(input)) {
                        // A blank name only shows a snackbar; the dialog closes and no PDF is
                        // made.
                        StringUtils.getInstance().showSnackbar(activity, R.string.snackbar_name_not_blank)
                    } else {
                        val fName = input.toString()
                        if (!FileUtils(activity).isFileExist(replaceSpecialChars(fName) + getString(R.string.pdf_ext))) {
                            Log.d("FileName ", input.toString())
                            mPdfOptions?.setOutFileName(replaceSpecialChars(fName))
                            CreatePdf(mPdfOptions, mHomePath, onPDFCreatedInterface).execute()
                        } else {

                            // On a name clash the user chooses: overwrite writes under the same
                            // cleaned name, while declining opens the name dialog again with the
                            // first fileName and not the typed one.
                            DialogUtils.getInstance().createOverwriteDialog(activity)
                                .onPositive { _, _ ->
                                    mPdfOptions!!.setOutFileName(replaceSpecialChars(fName))
                                    CreatePdf(mPdfOptions, mHomePath, onPDFCreatedInterface).execute()
                                }.onNegative { _, _ ->
                                    createPdf(mImagesUri, R.string.creating_pdf, fileName, onPDFCreatedInterface)
                                }
                                .show()
                        }
                    }
                }
                .show()
        }
    }

    protected fun sharePdfFile(pdfFile: File) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // A content URI with a read grant lets the receiving app open the PDF without storage
        // permission of its own.
        val uri = FileProvider.getUriForFile(
            context!!,
            "com.valtavio.camscanner.fileprovider",
            pdfFile
        )
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.type = "application/pdf"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(shareIntent, null))
    }


    /**
     * Share is offered only when path is non-null. Open does nothing if initPdfOptions() never
     * ran.
     */
    protected fun pdfSuccess(path: String?) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("Pdf Created Successfully!")
        builder.setPositiveButton("open") { di, i ->
            if (mFileUtils != null) {
                mFileUtils?.openFile(path, FileUtils.FileType.e_PDF)
            }
            di.dismiss()
        }
        builder.setNeutralButton("share") { di, i ->
            if (path != null) {
                sharePdfFile(File(path))
            }
            di.dismiss()

        }
        builder.setNegativeButton("cancel") { di, i ->

            di.dismiss()
        }
        builder.show()
    }


    /**
     * Saves the FileModels of the first list passed to execute into the device gallery; other
     * lists are ignored and the empty result string is not used.
     */
    inner class SaveFiles : AsyncTask<List<FileModel>, Void, String>() {

        override fun doInBackground(vararg filesToBeSaved: List<FileModel>?): String {
            filesToBeSaved[0]?.let {
                for (fileModel in it) {

                    val file = File(fileModel.uri)
                    // Each image is fully decoded to a Bitmap before it is saved, so memory grows
                    // with image size, one file at a time.
                    val bitmap = Utils.getBitmap(context, Uri.fromFile(file))

                    saveFile(name = fileModel.name, bitmap = bitmap)// save file one by one
                }
            }
            return ""
        }

        override fun onPreExecute() {
            super.onPreExecute()

            // onPreExecute and onPostExecute already run on the UI thread; the activity null check
            // skips UI work once the fragment is detached.
            if (activity != null) {
                activity!!.runOnUiThread {
                    showProgressBar("Saving Images...")
                }
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (activity != null) {
                activity!!.runOnUiThread {
                    hideProgressBar()
                    Toast.makeText(context, "Images saved to gallery!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /*
    * Save File to Gallery
    * **/
    private fun saveFile(name: String?, bitmap: Bitmap) {
        getFileName()
        val stream = ByteArrayOutputStream()
        // The JPEG bytes in stream are not used afterward; insertImage compresses the bitmap
        // itself.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val imageUri =
            MediaStore.Images.Media.insertImage(context!!.contentResolver, bitmap, getFileName(), null)
        LogHelper.debug(FolderFragment.TAG, "FileListTobeSaved - $imageUri")

    }

    fun shareAsImage(tempFileListToBeShared: List<String?>) {
        val uris = ArrayList<Uri>()

        // Every path becomes a content URI with the same provider authority, so all files must sit
        // in a directory that provider exposes.
        for (path in tempFileListToBeShared) {
            uris.add(
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.valtavio.camscanner.fileprovider",
                    File(path)
                )
            )

        }


        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
        // Wildcard MIME type because the list may mix file types; the read grant covers every URI
        // in EXTRA_STREAM.
        shareIntent.type = "*/*"
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, null))
    }

    protected fun shareApp() {
        val shareIntent = Intent()

        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        // The shared text comes from SharedPreferencesHelper and is passed as it is.
        shareIntent.putExtra(Intent.EXTRA_TEXT, SharedPreferencesHelper.getShareText())
        startActivity(Intent.createChooser(shareIntent, null))
    }
}
