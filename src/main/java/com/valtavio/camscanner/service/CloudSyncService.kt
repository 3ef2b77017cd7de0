/*
 * Runs a foreground service that syncs scanned documents in both directions between AppDatabase
 * and Google Drive. Each start posts an ongoing notification, opens the database and builds a
 * Drive client for the last signed-in Google account, then finds or creates a root Drive folder
 * whose id is kept in SharedPreferencesHelper. From there two asynchronous chains run side by
 * side: a pull that copies the root folder's subfolders and their files into the database and
 * local storage, and a push that works through local folders marked ready for sync one folder and
 * one file at a time. The push advances only by callbacks and disk-IO jobs that ask the DAO again
 * for the next unsynced row, so each step must update the flag that selected its row. Unrecognised
 * errors on the push chain and an empty queue end in exitBackGroundService, and EventBus messages
 * report when a folder starts, finishes or stops.
 */
package com.valtavio.camscanner.service

import android.accounts.Account
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.HttpStatusCodes
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.valtavio.camscanner.R
import com.valtavio.camscanner.database.AppDatabase
import com.valtavio.camscanner.database.AppExecutors
import com.valtavio.camscanner.gdrive.DriveServiceHelper
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.model.MessageEvent
import com.valtavio.camscanner.sharedpref.LogHelper
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

import org.bson.types.ObjectId
import org.greenrobot.eventbus.EventBus

/**
 * Shared mutable state lives in the fields below and is read and written from Drive callbacks and
 * disk-IO executor jobs, with no locking in this class.
 */
class CloudSyncService : Service() {
    internal val TAG = this::class.java.simpleName
    /**
     * Stays null when no signed-in account is found; every Drive call goes through ?. and is
     * skipped in that case.
     */
    internal var mDriveServiceHelper: DriveServiceHelper? = null
    /**
     * Set in onStartCommand before any Drive work starts, so the Drive callbacks that reach the
     * DAO see an instance.
     */
    internal var mAppDatabase: AppDatabase? = null
    /**
     * Written on a disk-IO thread by checkForUnSyncedFolders; holds the folder the push chain is
     * currently handling.
     */
    private var mFolderModel: FolderModel? = null
    /**
     * Overwritten for each file that getUnSyncedFolderFiles picks, so it only ever holds the
     * latest one.
     */
    private var mFileModel: FileModel? = null


    companion object {
        /**
         * Set true on every start command and false in onDestroy, so other components can tell
         * whether a sync is under way.
         */
        var isCloudSyncServiceRunning = false
    }

    override fun onCreate() {
        super.onCreate()

        LogHelper.debug(TAG, "onServiceCreate")
    }

    /**
     * The order matters: the foreground notification goes up first, and the database is opened
     * before the Drive client so later callbacks find mAppDatabase set. START_NOT_STICKY means the
     * system does not restart the service after killing it; a new start command is needed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogHelper.debug(TAG, "onServiceStartCommand")
        isCloudSyncServiceRunning = true
        showForegroundServiceNotification()
        initDatabaseInstance()
        initGoogleDriveSync()

        return Service.START_NOT_STICKY
    }

    /**
     * Init google drive sync
     */
    private fun initGoogleDriveSync() {
        // No signed-in account, or one without an Account object, ends the service at once without
        // touching Drive.
        if (GoogleSignIn.getLastSignedInAccount(this)?.account != null) {
            initGoogleDriveInstance(
                    GoogleSignIn.getLastSignedInAccount(this)?.account
            )
        } else {
            exitBackGroundService("Google Login Failed.")
        }
    }

    /**
     * The drive.file scope limits the client to files this app created or opened. The root URL
     * comes from SharedPreferencesHelper rather than being fixed in code.
     */
    private fun initGoogleDriveInstance(account: Account?) {
        // Use the authenticated account to sign in to the Drive service.
        val credential = GoogleAccountCredential.usingOAuth2(
                this, Collections.singleton("https://www.googleapis.com/auth/drive.file"))

        credential.selectedAccount = account
        val googleDriveService =
                Drive.Builder(
                        AndroidHttp.newCompatibleTransport(),
                        GsonFactory(),
                        credential)
                        .setApplicationName("BharatScanner")
                        .setRootUrl(SharedPreferencesHelper.getDriveRootUrl())
                        .build()
        mDriveServiceHelper = DriveServiceHelper(googleDriveService)
        // The listing is scanned for a folder named BharatScanner-CloudSync. A match starts the
        // pull and push through saveRootFolderFileId; with no match the folder is created first.
        mDriveServiceHelper?.queryFiles()?.addOnSuccessListener { fileList ->
            var hasRootFolderCreated = false
            for (googleDriveFile in fileList.files) {
                // The flag keeps saveRootFolderFileId to one call even when several entries share
                // the name; the first one listed wins.
                if (!hasRootFolderCreated && googleDriveFile?.name == "BharatScanner-CloudSync") {
                    hasRootFolderCreated = true
                    saveRootFolderFileId(googleDriveFile.id)
                }
            }

            if (!hasRootFolderCreated) {
                createRootFolder()
            }
        }?.addOnFailureListener { exception ->
            exitBackGroundService("Error - " + exception.localizedMessage)
            // Query failure and cancellation both stop the service, because nothing later can run
            // without the root folder id.
            LogHelper.debug(TAG, "Error - " + exception.localizedMessage)
        }?.addOnCanceledListener {
            // A cancelled query is treated like a failure: the service stops and nothing further
            // runs.
            exitBackGroundService("Service Canceled")
            LogHelper.debug(TAG, "Cancelled ")
        }
    }

    /**
     * Init database instance
     */
    private fun initDatabaseInstance() {
        mAppDatabase = AppDatabase.getInstance(this)
    }

    /**
     * Create folder on google drive, then sync its files
     */
    internal fun createFolder(parentFolderId: String?, folderModel: FolderModel?) {
        mDriveServiceHelper?.createFolder(
                parentFolderId,
                folderModel?.gdrive_id,
                folderModel?.name)?.addOnSuccessListener { driveFolder ->
            LogHelper.debug(TAG, "Folder Created " + driveFolder.name)
            getUnSyncedFolderFiles(folderModel)
        }?.addOnFailureListener { exception ->
            try {
                // The cast throws for errors that are not GoogleJsonResponseException, such as I/O
                // failures; the catch below turns that into a service stop.
                if ((exception as GoogleJsonResponseException).statusCode == HttpStatusCodes.STATUS_CODE_CONFLICT) { // Already exist
                    LogHelper.debug(TAG, "Folder Already Created " + folderModel?.gdrive_id)
                    getUnSyncedFolderFiles(folderModel)
                } else if (exception.statusCode == HttpStatusCodes.STATUS_CODE_BAD_REQUEST) { // Invalid id, reasign new id
                    LogHelper.debug(TAG, "Reasigning GoogleDriveId " + folderModel?.gdrive_id)
                    // Each 400 costs one generateIds round trip, after which createFolder runs
                    // again with the new id.
                    reasignGoogleDriveIdToFolder(parentFolderId, folderModel)
                } else {
                    exitBackGroundService("Failed to create folder ${folderModel?.gdrive_id}-  " + exception.localizedMessage)
                }
            } catch (e: Exception) {
                exitBackGroundService("Failed to create folder -  " + e.message)
            }
        }
    }

    /**
     * Rename folder in local database
     */
    private fun renameFolderInDataBase(folderModel: FolderModel?) {
        if (folderModel != null && folderModel.name != null) {
            AppExecutors.getInstance().diskIO().execute {
                mAppDatabase?.fileDao()
                        ?.updateFolderName(folderModel.folder_id, folderModel.name!!)
            }
        }
    }

    /**
     * Get Unsynced folder files and check with latest folder info
     */
    private fun getUnSyncedFolderFiles(folderModel: FolderModel?) {
        // The folder row is read again rather than trusting the passed model. If is_ready_for_sync
        // was cleared, or the row is gone, the folder gets a stopped event and the chain moves to
        // the next folder.
        AppExecutors.getInstance().diskIO().execute {
            val latestFolderInfo = mAppDatabase?.fileDao()?.getFolder(folderModel?.folder_id)
            if (latestFolderInfo != null && latestFolderInfo.is_ready_for_sync) {
                // Exactly one unsynced file is fetched per call. The folder is finished when the
                // DAO returns null, after every file has been marked synced.
                mFileModel = mAppDatabase?.fileDao()
                        ?.getUnSyncedFileModel(folderModel?.folder_id)

                if (mFileModel != null) {
                    uploadFileToServer(mFileModel, folderModel)
                } else {
                    markFolderSyncedAndMoveToNext(folderModel)
                }
            } else {
                sendEvent("stopped", folderModel, null)
                checkForUnSyncedFolders()
            }
        }
    }

    /**
     * Mark Folder As Synced And Move To Next Folder
     */
    private fun markFolderSyncedAndMoveToNext(folderModel: FolderModel?) {
        sendEvent(
                "uploaded",
                folderModel,
                null
        )
        mAppDatabase?.fileDao()?.updateFolderReadyForSync(folderModel?.folder_id, false)
        checkForUnSyncedFolders()
    }

    /**
     * Upload file to google drive
     */
    private fun uploadFileToServer(fileModel: FileModel?, folderModel: FolderModel?) {
        mDriveServiceHelper?.getFile(fileModel?.gdrive_id)?.addOnSuccessListener { driveFile ->
            LogHelper.debug(TAG, "FileStatus  -  " + driveFile.id + "  - " + driveFile.trashed)
            if (driveFile.trashed) {
                // Marked trashed and, as nothing is left to upload, synced; the chain goes on.
                LogHelper.debug(TAG, "File is in trash!")
                markFileTrashStatus(fileModel, true)
                updateFileSyncStatus(fileModel, folderModel, null)
            } else {
                // A null fileModel falls into the else branch and is recorded as synced without
                // any upload.
                if (fileModel != null && fileModel.has_file_updated) {
                    updateFileToGoogleDrive(fileModel, folderModel)
                } else {
                    updateFileSyncStatus(fileModel, folderModel, null)
                    LogHelper.debug(TAG, "File already exist! " + fileModel?.file_id)
                }
            }
        }?.addOnFailureListener { exception ->
            LogHelper.debug(TAG, "FileError  -  " + fileModel?.file_id + "  - " + folderModel?.folder_id)
            // Save data to google drive.
            if (exception is GoogleJsonResponseException && exception.statusCode == HttpStatusCodes.STATUS_CODE_NOT_FOUND) {
                // 404 means no Drive file has this id yet, so the file is uploaded for the first
                // time under that id.
                saveFileToGoogleDrive(folderModel, fileModel)
            } else {
                exitBackGroundService("File already exist " + exception.localizedMessage)
            }
        }
    }

    /**
     * Update file to google drive..
     */
    private fun updateFileToGoogleDrive(fileModel: FileModel?, folderModel: FolderModel?) {
        mDriveServiceHelper?.updateFileOnGoogleDrive(fileModel?.uri, fileModel?.gdrive_id)
                ?.addOnSuccessListener {
                    updateFileSyncStatus(fileModel, folderModel, false)
                }?.addOnFailureListener {
                    exitBackGroundService("File update failed " + it.localizedMessage)
                }
    }

    /**
     * Delete file from local folder
     */
    private fun deleteFileFromLocal(fileModel: FileModel?, folderModel: FolderModel?) {
        if (fileModel?.uri != null && java.io.File(fileModel.uri).exists()) {
            java.io.File(fileModel.uri).delete()
            AppExecutors.getInstance().diskIO().execute {
                mAppDatabase?.fileDao()?.deleteFileModel(fileModel)
                getUnSyncedFolderFiles(folderModel)
            }
        }
    }

    /**
     * Save new file to google drive
     */
    internal fun saveFileToGoogleDrive(folderModel: FolderModel?, fileModel: FileModel?) {
        mDriveServiceHelper?.saveFile(
                folderModel?.gdrive_id,
                fileModel?.name,
                fileModel?.uri,
                fileModel?.gdrive_id
        )?.addOnSuccessListener {
            updateFileSyncStatus(fileModel, folderModel, null)
        }?.addOnFailureListener { exception ->
            if (exception is GoogleJsonResponseException && exception.statusCode == HttpStatusCodes.STATUS_CODE_BAD_REQUEST) {
                reasignGoogleDriveIdToFile(folderModel, fileModel)
            } else {
                LogHelper.debug(TAG, exception.localizedMessage.toString())
                exitBackGroundService("Failed to save file in folder ${folderModel?.folder_id} , ${folderModel?.name}")
            }
        }
    }

    /**
     * Update file sync status in local database
     */
    private fun updateFileSyncStatus(fileModel: FileModel?, folderModel: FolderModel?, hasFileUpdated: Boolean?) {
        AppExecutors.getInstance().diskIO().execute {
            if (hasFileUpdated != null) {
                mAppDatabase?.fileDao()?.updateFileSyncStatus(true,
                        hasFileUpdated, fileModel?.file_id)
            } else {
                mAppDatabase?.fileDao()?.updateFileSyncStatus(true, fileModel?.file_id)
            }

            // This call advances the push to the next file; without it the folder would stop after
            // one file. It queues a new disk-IO job from inside the current one.
            getUnSyncedFolderFiles(folderModel)
        }
    }

    /**
     * Reasign google drive id to folder model if its invalid
     */
    private fun reasignGoogleDriveIdToFolder(parentFolderId: String?, folderModel: FolderModel?) {
        if (parentFolderId != null) {
            mDriveServiceHelper?.generateIds(1)?.addOnSuccessListener { response ->
                AppExecutors.getInstance().diskIO().execute {
                    LogHelper.debug(TAG, "New GdriveId - ${response.ids[0]} , folderId - ${folderModel?.folder_id}")
                    // generateIds(1) asks for one id, so index 0 is the only one used.
                    mAppDatabase?.fileDao()?.updateFolderGDriveId(response.ids[0], folderModel?.folder_id)
                    folderModel?.gdrive_id = response.ids[0]
                    createFolder(parentFolderId, folderModel)
                }
            }?.addOnFailureListener {
                exitBackGroundService("Failed to regenerate GDriveId")
            }
        }
    }

    /**
     * Reasign google drive id to file model if its invalid
     */
    private fun reasignGoogleDriveIdToFile(folderModel: FolderModel?, fileModel: FileModel?) {
        mDriveServiceHelper?.generateIds(1)?.addOnSuccessListener { response ->
            AppExecutors.getInstance().diskIO().execute {
                LogHelper.debug(TAG, "New GdriveId - ${response.ids[0]} , fileId - ${fileModel?.file_id}")
                mAppDatabase?.fileDao()?.updateFileGDriveId(response.ids[0], fileModel?.file_id)
                fileModel?.gdrive_id = response.ids[0]
                saveFileToGoogleDrive(folderModel, fileModel)
            }
        }?.addOnFailureListener {
            exitBackGroundService("Failed to regenerate GDriveId")
        }
    }

    /**
     * Create Root Folder
     */
    private fun createRootFolder() {
        Log.d(TAG, "Creating root folder BharatScanner-CloudSync")
        // A created root folder follows the same path as a found one; a failure stops the service.
        mDriveServiceHelper?.createRootFolder()?.addOnSuccessListener { rootFolderId ->
            saveRootFolderFileId(rootFolderId)
        }
                ?.addOnFailureListener { exception ->
                    Log.e(TAG, "Couldn't create file.", exception)
                    exitBackGroundService("Couldn't create file.")
                }
    }

    /**
     * Save root folder id
     */
    private fun saveRootFolderFileId(rootFolderId: String) {
        SharedPreferencesHelper.storeGdriveFolderId(rootFolderId)

        syncGoogleDriveToLocalDb(rootFolderId)
    }

    private fun getFileName(): String? {
        // ObjectId's string form is 24 hex characters, giving a unique name such as <24 hex
        // chars>.png.
        return ObjectId.get().toString() + ".png"
    }

    /**
     * Sync google drive to local db
     */
    private fun syncGoogleDriveToLocalDb(gdriveId: String) {
        mDriveServiceHelper?.queryFilesWithId(gdriveId)?.addOnSuccessListener { fileList ->
            fileList.files.forEach {
                if (it.mimeType.equals("application/vnd.google-apps.folder")) {
                    AppExecutors.getInstance().diskIO().execute {
                        // A fresh ObjectId is prepared for every folder and replaced by the
                        // existing local id when the Drive id is already known.
                        var folderId: String? = ObjectId.get().toString()

                        val folderFromGoogleDriveId = mAppDatabase?.fileDao()
                                ?.getFolderFromGoogleDriveId(it.id)

                        LogHelper.debug(TAG, "FolderIdFromGoogleDrive - " + it.id + " " + folderFromGoogleDriveId?.gdrive_id)

                        // Folders already known by Drive id keep their local id; new ones get a
                        // fresh ObjectId. A creation time that getSimpleDateTime cannot parse
                        // throws inside this try, so such a folder and its files are skipped.
                        if (folderFromGoogleDriveId == null) {
                            try {
                                mAppDatabase?.fileDao()
                                        ?.insertFolderModel(FolderModel(
                                                folderId,
                                                it.name,
                                                null,
                                                getSimpleDateTime(it.createdTime.toString()),
                                                false,
                                                false,
                                                false,
                                                false,
                                                false,
                                                false,
                                                false,
                                                it.id,
                                                false))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return@execute
                            }
                        } else {
                            folderId = folderFromGoogleDriveId.folder_id
                        }

                        // This listing is started from a disk-IO thread, and each folder's files
                        // are handled in its own callback.
                        mDriveServiceHelper?.queryFilesWithId(it.id)?.addOnSuccessListener { folderFileList ->
                            LogHelper.debug(TAG, "FileTypes - " + it.name + "  ," + "  " + folderFileList.files.size)
                            folderFileList.files.forEach { driveFile ->
                                LogHelper.debug(TAG, "InternalFileName - " + driveFile.name + "  ," + "  " + driveFile.id)
                                // Creates the BharatScanner directory under the app's external
                                // files dir before any download writes into it.
                                val exportLink = baseContext?.getExternalFilesDir(null)?.absolutePath + "/BharatScanner/"
                                val packDir = java.io.File(exportLink)
                                if (!packDir.exists()) {
                                    packDir.mkdirs()
                                }

                                // Files are named by their Drive id, so a file already downloaded
                                // on an earlier run is not fetched again. The doubled slash still
                                // resolves to the same directory.
                                val exportFileLink = baseContext?.getExternalFilesDir(null)?.absolutePath + "/BharatScanner//" + driveFile.id
                                val exportFile = java.io.File(exportFileLink)
                                if (!exportFile.exists()) {
                                    mDriveServiceHelper?.downloadFileToLocalFolder(driveFile.id, exportFileLink)
                                            ?.addOnSuccessListener {
                                                LogHelper.debug(TAG, "File Downloaded Successfully " + driveFile.id + " ")
                                                // A new ObjectId becomes the local file id.
                                                // saveFileToLocalFolder skips the insert when a row
                                                // with this Drive id exists, so repeated pulls do
                                                // not add duplicates.
                                                saveFileToLocalFolder(folderId, ObjectId.get().toString(), driveFile.name,
                                                        driveFile.id, exportFileLink, true)
                                            }?.addOnFailureListener { exception ->
                                                LogHelper.debug(TAG, "Failed to download file - " + exception.localizedMessage)
                                            }
                                } else {
                                    LogHelper.debug(TAG, "File Downloaded Successfully " + driveFile.id + " ")
                                    saveFileToLocalFolder(folderId, ObjectId.get().toString(), driveFile.name,
                                            driveFile.id, exportFileLink, true)
                                }
                            }
                        }?.addOnFailureListener { exception ->
                            Log.e(TAG, "Failed to load files in folder - ${it.id} " + exception.localizedMessage)
                        }
                    }
                }
            }
        }?.addOnFailureListener { exception ->
            Log.e(TAG, "Failed to load files in root folder - $gdriveId " + exception.localizedMessage)
        }

        // Runs as soon as the root listing is requested, not after the pull finishes, so the push
        // starts at once. A stopSelf from the push does not wait for pending pull callbacks.
        checkForUnSyncedFolders()
    }

    /**
     * Parses Drive's timestamp form, with milliseconds and a zone such as Z or +05:30, and
     * rewrites it as yyyy-MM-dd HH:mm:ss without milliseconds or zone. The output formatter uses
     * the device's default time zone. Input without milliseconds throws ParseException.
     */
    internal fun getSimpleDateTime(inputDateTime: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US)
        val date = inputFormat.parse(inputDateTime)
        val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        return outputFormat.format(date)
    }

    /**
     * A null folderId returns before anything is queued. The Drive id is the duplicate key: the
     * row is inserted only when no file already has that gdrive_id.
     */
    internal fun saveFileToLocalFolder(folderId: String?, fileId: String?, fileName: String?, gdriveId: String?, fileUri: String?, hasSynced: Boolean) {
        folderId ?: return
        AppExecutors.getInstance().diskIO().execute {
            val latestFileInfo = mAppDatabase?.fileDao()?.getFileFromGoogleDriveId(gdriveId)
            if (latestFileInfo == null) {
                mAppDatabase?.fileDao()
                        ?.addFileToFolder(getFileModel(folderId, fileId, fileName, gdriveId, fileUri, hasSynced))
            }
        }
    }

    /**
     * Only folder id, file id, name, URI, Drive id and the synced flag vary; every other position
     * gets a fixed false, zero or null.
     */
    private fun getFileModel(folderId: String?, fileId: String?, fileName: String?, gdriveId: String?, fileUri: String?, hasSynced: Boolean): FileModel {
        return FileModel(
                folderId,
                fileId,
                fileName,
                fileUri,
                null,
                false,
                false,
                0L,
                0,
                0,
                false,
                hasSynced,
                false,
                false,
                gdriveId,
                false)
    }

    /**
     * Check for unsynced folders
     */
    private fun checkForUnSyncedFolders() {
        LogHelper.debug(TAG, "CheckingForUnsyncedfiles")
        AppExecutors.getInstance().diskIO().execute {
            // Check for unsynced folders
            mFolderModel = mAppDatabase?.fileDao()?.getUnSyncedFolderModel()

            if (mFolderModel != null) {
                checkFolderExist(mFolderModel!!)
            } else {
                // Reaching an empty queue is the normal end of the push chain.
                exitBackGroundService("No Files to sync")
            }
        }
    }

    /**
     * Check folder exist
     */
    private fun checkFolderExist(folderModel: FolderModel?) {
        LogHelper.debug(TAG, "Checking Folder Status " + folderModel?.gdrive_id)
        sendEvent("started", folderModel, null)
        mDriveServiceHelper?.getFile(folderModel?.gdrive_id)?.addOnSuccessListener { driveFolder ->
            if (driveFolder.trashed) {
                LogHelper.debug(TAG, "SkippingFolder " + folderModel?.folder_id)
                markFolderTrashStatus(folderModel)
            } else {
                if (folderModel?.name != driveFolder.name) {
                    folderModel?.name = driveFolder.name
                    renameFolderInDataBase(folderModel)
                }

                LogHelper.debug(TAG, "Folder Already Exist, checking unsynced files for folderId - " + folderModel?.folder_id)
                getUnSyncedFolderFiles(folderModel)
            }

        }?.addOnFailureListener { exception ->
            if (exception is GoogleJsonResponseException && exception.statusCode == HttpStatusCodes.STATUS_CODE_NOT_FOUND) {
                LogHelper.debug(TAG, "Folder doesn't exist, creating new folder with GDriveId " + folderModel?.gdrive_id)
                // The parent is the root folder id stored by saveRootFolderFileId.
                createFolder(SharedPreferencesHelper.getGdriveFolderId(), folderModel)
            } else {
                exitBackGroundService("Failed to get file info ${exception.localizedMessage}")
            }
        }
    }

    /**
     * Mark folder trash status
     */
    private fun markFolderTrashStatus(folderModel: FolderModel?) {
        AppExecutors.getInstance().diskIO().execute {
            mAppDatabase?.fileDao()
                    ?.updateFolderTrashStatus(folderModel?.folder_id, true)
            markFolderSyncedAndMoveToNext(folderModel)
        }
    }

    /**
     * Mark file trash status...
     */
    private fun markFileTrashStatus(fileModel: FileModel?, isTrash: Boolean) {
        AppExecutors.getInstance().diskIO().execute {
            mAppDatabase?.fileDao()
                    ?.updateFileTrashStatus(fileModel?.file_id, isTrash)
        }
    }

    /**
     * Send Events To Central Eventbus
     */
    private fun sendEvent(type: String, folderModel: FolderModel?, fileModel: FileModel?) {
        EventBus.getDefault().post(MessageEvent(type, folderModel, fileModel))
    }

    /**
     * On API 26+ the channel must exist before the notification is posted, so it is created first
     * with the same id the builder uses. The cancel action broadcasts STOP_ACTION to
     * NotificationReceiver through request code 12345.
     */
    private fun showForegroundServiceNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.app_name)// The user-visible name of the channel.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("CloudSyncChannel", name, importance)
            channel.lightColor = Color.GREEN
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
        val cancelIntent = Intent(this, NotificationReceiver::class.java).apply {
            action = "STOP_ACTION"
        }
        val cancelPendingIntent: PendingIntent =
                PendingIntent.getBroadcast(this, 12345, cancelIntent, PendingIntent.FLAG_MUTABLE)

        val notification: Notification = NotificationCompat.Builder(this, "CloudSyncChannel")
                .setSmallIcon(R.drawable.ic_computing_cloud)
                .setOngoing(true)
                .setContentText("Syncing Documents").setDefaults(Notification.DEFAULT_LIGHTS)
                .setChannelId("CloudSyncChannel")
                .addAction(R.drawable.ic_action_action_search, "cancel", cancelPendingIntent)
                .setSound(null)
                .setNotificationSilent()
                .setContentTitle(getString(R.string.app_name)).build()

        // Notification id 1 promotes the service to the foreground for as long as it runs.
        startForeground(1, notification)
    }

    /**
     * stopSelf(1) stops the service only when 1 is the most recent start id, meaning the service
     * was started once in its current lifetime.
     */
    private fun exitBackGroundService(message: String?) {
        LogHelper.debug(TAG, "Shutting down background service - " + message)
        stopSelf(1)
    }

    /**
     * Clearing the flag here means it reads false once the service is torn down, whatever the
     * reason for stopping.
     */
    override fun onDestroy() {
        isCloudSyncServiceRunning = false
        super.onDestroy()
    }

    /**
     * The service is start-only; null refuses binding.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
