/*
 * Callbacks that report the start, success and failure of file and folder sync. Each sync callback
 * is handed the view group that shows that item's sync state.
 */
package com.valtavio.camscanner.listener

import android.view.ViewGroup

import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel

interface OnFileSyncListener {
    fun onFileSyncStart(syncLayout:ViewGroup,folderModel: FolderModel?)
    fun onFileSyncSuccessful(syncLayout:ViewGroup,fileModel: FileModel)
    fun onFileSyncFailed(syncLayout:ViewGroup,fileModel: FileModel)
    fun onFolderSyncSuccessful(syncLayout:ViewGroup,folderModel: FolderModel?)
    /**
     * Reports a newly created folder by its nullable folderId and its non-null gDrivefileId.
     */
    fun onNewFolderCreated(folderId: String?, gDrivefileId: String)
}
