package com.valtavio.camscanner.helper

import android.util.Log
import android.view.ViewGroup
import com.google.api.services.drive.model.File
import com.valtavio.camscanner.gdrive.DriveServiceHelper
import com.valtavio.camscanner.listener.OnFileSyncListener
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.sharedpref.LogHelper
import org.json.JSONArray
import org.json.JSONObject

class FileSyncHelper(
        private val syncLayout: ViewGroup,
        private var mDriveServiceHelper: DriveServiceHelper?,
        private val folderModel: FolderModel?,
        private val fileModelList: List<FileModel>,
        private val onFileSyncListener: OnFileSyncListener
) {
    private var fileJSONObject: JSONObject? = null
    private var requestJSONObject = JSONObject()
    private var fileJSONArray = JSONArray()
    private var currentFileIndex = 0
    private var tempFileId: String? = null

    /**
     * Re-reads the list on every access, so each callback sees the file at the current index.
     * fileModelList must be non-empty, or the first access throws.
     */
    private val fileModel: FileModel
        get() = fileModelList[currentFileIndex]

    fun start() {
        startGoogleDriveSync()
    }

    /**************************************************************************************************************************************************
     *
     * This function is used to upload folders and files to gdrive cloud
     *
     *************************************************************************************************************************************************/
    private fun startGoogleDriveSync() {
        fileJSONObject = JSONObject()
        onFileSyncListener.onFileSyncStart(syncLayout, folderModel)
        LogHelper.debug("MainScanActivity", "StartedSyncing - $fileModelList")
        uploadFileToGoogleDrive()
    }

    /**
     * Looks up the folder on Google Drive and uploads its files into it
     */
    private fun uploadFileToGoogleDrive() {
        // If the Drive helper is null, nothing is queried and no listener callback beyond
        // onFileSyncStart is made.
        if (mDriveServiceHelper != null) {
            val fileTask = mDriveServiceHelper!!.queryFiles()
            fileTask?.addOnSuccessListener { fileList ->
                LogHelper.debug("MainScanActivity", "FolderSize - " + fileList.files.size)

                var newFileId: String? = null
                for (file in fileList.files) {
                    LogHelper.debug("MainScanActivity", "FolderName " + file.name
                            + ", FolderId - " + file.id)
                    // The loop does not break, so if several Drive files share the folder name,
                    // the last one listed wins.
                    if (file.name == folderModel?.name) {
                        newFileId = file.id
                    }
                }

                if (newFileId != null) {
                    saveFolderId(newFileId)
                    checkFileInFolderAndUpload(newFileId)
                } else {
                    createFolder()
                }
            }?.addOnFailureListener { exception ->
                LogHelper.debug("MainScanActivity", "Error - " + exception.localizedMessage)
                onFileSyncListener.onFileSyncFailed(syncLayout, fileModel)
            }?.addOnCanceledListener { LogHelper.debug("MainScanActivity", "Cancelled ") }
        }
    }

    private fun createFolder() {
    }

    private fun saveFolderId(gDriveFolderId: String) {
        // currentFileIndex is still 0 here, so the folder_id comes from the first file in the
        // list.
        onFileSyncListener.onNewFolderCreated(fileModel.folder_id, gDriveFolderId)
    }

    private fun checkFileInFolderAndUpload(fileId: String) {
        uploadFileToFolder(fileId)
    }

    private fun uploadFileToFolder(fileId: String) {
        if (mDriveServiceHelper != null) {
            val fileTask = mDriveServiceHelper!!.queryFilesWithId(fileId)
            fileTask?.addOnSuccessListener { fileList ->
                LogHelper.debug("MainScanActivity", "Fileinfolder - $fileId , ${fileList.files.size}")
                LogHelper.debug("MainScanActivity", "CheckingForFile - ${fileModel.name}")
                // Matches by name only. A Drive file with the same name is reused rather than
                // uploaded again.
                tempFileId = isFileAlreadyExist(fileList.files, fileModel.name)
                if (tempFileId == null) {
                    if (mDriveServiceHelper != null) {
                        val newFileTask = mDriveServiceHelper!!.saveFile(
                                fileId,
                                fileModel.name,
                                fileModel.uri,
                                fileModel.file_id)
                        newFileTask?.addOnSuccessListener { newFileId ->
                            LogHelper.debug("MainScanActivity", "NewFileId - $newFileId")
                            fileModel.gdrive_id = newFileId
                            onFileSyncListener.onFileSyncSuccessful(syncLayout, fileModel)
                            checkUploadStatus(fileId)
                        }?.addOnFailureListener { exception ->
                            Log.e("MainScanActivity", "Couldn't create file.", exception)
                            onFileSyncListener.onFileSyncFailed(syncLayout, fileModel)
                        }
                    }
                } else {
                    fileModel.gdrive_id = tempFileId
                    onFileSyncListener.onFileSyncSuccessful(syncLayout, fileModel)
                    checkUploadStatus(fileId)
                }
            }?.addOnFailureListener { exception ->
                LogHelper.debug("MainScanActivity", "Error - " + exception.localizedMessage)
                onFileSyncListener.onFileSyncFailed(syncLayout, fileModel)
            }?.addOnCanceledListener { LogHelper.debug("MainScanActivity", "Cancelled ") }
        }
    }

    private fun checkUploadStatus(folderId: String) {
        // The index advances only after a file is saved or found on Drive, so uploads run one at a
        // time, each started from the previous success callback. With 3 files, the third success
        // makes the index 3, which reports the folder as synced.
        ++currentFileIndex
        if (currentFileIndex >= fileModelList.size) {
            onFileSyncListener.onFolderSyncSuccessful(syncLayout, folderModel)
        } else {
            uploadFileToFolder(folderId)
        }
    }

    /**
     * Returns the id of the first file whose name equals fileName, or null if none does.
     */
    private fun isFileAlreadyExist(fileList: List<File>, fileName: String?): String? {
        for (file in fileList) {
            LogHelper.debug("MainScanActivity", "fileName - " + fileName + " OldFileName - " + file.name)
            if (file.name == fileName) {
                return file.id
            }
        }
        return null
    }
}
