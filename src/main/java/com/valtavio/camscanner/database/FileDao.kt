/*
 * Room data access for folders and their files. Reads come back either as LiveData that refreshes
 * when the tables change or as plain values for background threads, and writes mostly update
 * single columns keyed by file_id or folder_id. Deleting a folder only sets is_folder_deleted, and
 * trashing sets trashed; the folder listing filters out both flags. Sync progress is tracked in
 * the is_syncing, has_synced, is_ready_for_sync and gdrive_id columns, which the sync queries
 * read.
 */
package com.valtavio.camscanner.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel

@Dao
interface FileDao {
    /**
     * Returns an empty list once the folder is marked deleted. Rows come oldest first by
     * created_on.
     */
    @Query("select * from folder_model inner join folder_file_model on folder_model.folder_id=folder_file_model.folder_id where folder_model.folder_id = :folder_id AND is_folder_deleted = 0 order by folder_file_model.created_on ASC")
    fun getFolderFiles(folder_id: String?): LiveData<MutableList<FileModel>>

    /**
     * The inner join leaves out folders that have no files, and folder_size counts each folder's
     * file rows. date_time is sorted as text.
     */
    @Query("select folder_model.*,count(folder_file_model.folder_id) as folder_size from folder_model inner join folder_file_model on folder_model.folder_id=folder_file_model.folder_id where folder_model.trashed = 0 AND is_folder_deleted = 0 group by folder_file_model.folder_id order by folder_model.date_time DESC")
    fun getAllFolders(): LiveData<List<FolderModel>>

    /**
     * With REPLACE, a row whose uri (the primary key) already exists is removed and the new one is
     * written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insertFileModel(fileModel: FileModel)
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insertFolderModel(folderModel: FolderModel)
    /**
     * Soft delete: the row stays and only the flag changes, so getAllFolders and getFolderFiles
     * stop showing the folder.
     */
    @Query("UPDATE folder_model SET is_folder_deleted = :isFolderDeleted where folder_id = :folder_id") fun deleteFolderModel(folder_id: String?, isFolderDeleted: Boolean)

    @Delete fun deleteFileModel(fileModel: FileModel)

    @Query("select * from folder_file_model")
    fun getAllFile(): LiveData<List<FileModel>>

    /**
     * With no order by, limit 1 gives any one matching file, or null when every file in the folder
     * is syncing or already synced.
     */
    @Query("select * from folder_file_model where folder_id = :folder_id and is_syncing = 0 AND has_synced=0 limit 1") fun getUnSyncedFileModel(folder_id: String?): FileModel?

    @Query("select * from folder_model where is_syncing = 0 AND is_ready_for_sync=1 limit 1") fun getUnSyncedFolderModel(): FolderModel?

    @Query("select * from folder_model where is_syncing = 0 AND is_ready_for_sync=1") fun getFolderListWhoAreReadyForSync(): List<FolderModel>

    @Query("select * from folder_file_model where gdrive_id=:gDriveId") fun getFileFromGoogleDriveId(gDriveId: String?): FileModel?

    @Query("select * from folder_model where gdrive_id=:gDriveId") fun getFolderFromGoogleDriveId(gDriveId: String?): FolderModel?

    fun addFileToFolder(fileModel: FileModel) {
        insertFileModel(fileModel)
    }

    /**
     * Despite the parameter name, the match is on file_id.
     */
    @Query("Delete from folder_file_model where folder_file_model.file_id=:uriString") fun deleteFileWithId(uriString: String?)

    @Query("update folder_file_model set has_synced=:hasSynced where file_id=:fileId") fun updateFileSyncStatus(hasSynced: Boolean, fileId: String?)

    @Query("update folder_file_model set has_synced=:hasSynced,has_file_updated=:has_file_updated where file_id=:fileId") fun updateFileSyncStatus(hasSynced: Boolean, has_file_updated: Boolean, fileId: String?)

    /**
     * Only the uri column is selected, so each returned FileModel has just its uri read from the
     * row.
     */
    @Query("select uri from folder_file_model where folder_id=:folder_id order by created_on ASC") fun getFilesUriList(folder_id: String?): List<FileModel>

    /**
     * Same as getFilesUriList, but limited to files whose has_synced equals sync_status.
     */
    @Query("select uri from folder_file_model where folder_id=:folder_id and has_synced=:sync_status order by created_on ASC") fun getFilesUriListWithStatus(folder_id: String?, sync_status: Boolean): List<FileModel>

    @Query("update folder_file_model set gdrive_id=:filegDriveId where file_id=:fileId") fun updateFileGDriveId(filegDriveId: String?, fileId: String?)

    /**
     * Setting gdrive_id also clears has_sync_failed for the folder.
     */
    @Query("update folder_model set gdrive_id=:foldergDriveId,has_sync_failed=0 where folder_id=:folder_id") fun updateFolderGDriveId(foldergDriveId: String?, folder_id: String?)

    @Query("update folder_file_model set uri=:newUriString where file_id=:fileId") fun updateFileWithId(newUriString: String?, fileId: String?)

    @Query("Update folder_model SET name =:name WHERE folder_id = :folder_id") fun updateFolderName(folder_id: String?, name: String?)

    /**
     * Sets the same name on every file in the folder.
     */
    @Query("Update folder_file_model SET name =:name WHERE folder_id = :folder_id") fun updateFileName(folder_id: String?, name: String?)

    @Query("Update folder_model SET is_ready_for_sync =:status WHERE folder_id = :folder_id") fun updateFolderReadyForSync(folder_id: String?, status: Boolean)

    @Query("Update folder_file_model SET trashed =:status WHERE file_id = :fileId") fun updateFileTrashStatus(fileId: String?, status: Boolean)

    @Query("Update folder_model SET trashed =:status WHERE folder_id = :folder_id") fun updateFolderTrashStatus(folder_id: String?, status: Boolean)

    @Query("select * from folder_model where folder_id=:folder_id") fun getFolder(folder_id: String?): FolderModel?

    @Query("select gdrive_id,file_id,uri from folder_file_model where folder_id=:folder_id and (gdrive_id is Null or gdrive_id='')") fun getFileListWithEmptyGdriveId(folder_id: String?): List<FileModel>
}
