/*
 * Gives local rows Google Drive ids before the sync service starts. It collects the folders marked
 * ready for sync, plus each folder's files that have no Drive id, and asks the Drive helper for
 * that many ids. On the disk IO executor it then writes the ids into the file rows and the folder
 * rows. Afterwards it clears the fragment's isPreparingFilesForSync flag and starts the service.
 * On failure or cancellation it only logs and clears the flag.
 */
package com.valtavio.camscanner.fragment

import com.valtavio.camscanner.database.AppExecutors
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.scanlibrary.LogHelper

internal class FolderDriveSyncRunnable(private val fragment:FolderFragment) :Runnable{
    override fun run() {
        val folderListWhoAreReadyForSync:List<FolderModel>? = fragment.mAppDatabase?.fileDao()?.getFolderListWhoAreReadyForSync()
        val totalList = ArrayList<FileModel>()
        if(folderListWhoAreReadyForSync!=null){
            for (folder in folderListWhoAreReadyForSync){
                val files = fragment.mAppDatabase?.fileDao()?.getFileListWithEmptyGdriveId(folder.folder_id)
                if(files!=null){
                    totalList.addAll(files)
                }
            }
        }
        // With 4 files and 2 folders, 6 ids are requested.
        var totalCount = totalList.size
        if (folderListWhoAreReadyForSync != null) {
            totalCount+=folderListWhoAreReadyForSync.size
        }
        LogHelper.debug(FolderFragment.TAG,"PreparingTablesForSync totalCount - "+totalCount)
        fragment.getGoogleDriveServiceHelper()?.generateIds(totalCount)?.addOnSuccessListener { generatedIds ->
            LogHelper.debug(FolderFragment.TAG,"Getting ${totalCount} DrivedId's - "+generatedIds.ids)
            // Generated ids are handed out in order: files first, then folders
            var index = 0
            // The database writes run on the disk IO executor rather than on the Task callback,
            // and index is advanced only inside that block.
            AppExecutors.getInstance().diskIO().execute {
                totalList.forEach {
                    // Only rows whose gdrive_id is still null use an id. Every ready folder is
                    // counted in totalCount, so a folder that already has an id leaves one
                    // generated id unused.
                    if(it.gdrive_id==null){
                        fragment.mAppDatabase?.fileDao()?.updateFileGDriveId(generatedIds.ids[index],it.file_id)
                        index++
                    }
                }
                if (folderListWhoAreReadyForSync != null) {
                    folderListWhoAreReadyForSync.forEach {
                        if(it.gdrive_id==null){
                            fragment.mAppDatabase?.fileDao()?.updateFolderGDriveId(generatedIds.ids[index],it.folder_id)
                            index++
                        }
                    }
                }
                fragment.isPreparingFilesForSync = false
                // The service starts once the ids are written.
                fragment.startService()
            }

        }?.addOnFailureListener {
            LogHelper.debug(FolderFragment.TAG,"Unable to generateId's")
            fragment.isPreparingFilesForSync = false }
            ?.addOnCanceledListener {
                fragment.isPreparingFilesForSync = false
                LogHelper.debug(FolderFragment.TAG,"Unable to generateId's") }
    }

}
