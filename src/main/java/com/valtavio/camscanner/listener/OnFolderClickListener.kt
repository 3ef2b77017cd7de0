/*
 * Callbacks for actions on a folder item: taps, sharing, checking or stopping sync, the top banner
 * ad and turning on cloud sync.
 */
package com.valtavio.camscanner.listener

import android.view.ViewGroup

import com.valtavio.camscanner.model.FolderModel

interface OnFolderClickListener {
    fun onFolderClick(folderModel: FolderModel?)
    fun onFolderLongClick(folderModel: FolderModel?)
    fun onShareClick(folderModel: FolderModel?)
    /**
     * isClicked defaults to false, so callers that go through this interface may leave it out;
     * implementations inherit the default and cannot redeclare it.
     */
    fun checkSyncStatusForFolder(folderModel: FolderModel?,syncLayout:ViewGroup,isClicked:Boolean=false)
    fun onStopSyncClicked(folderModel: FolderModel?,syncLayout:ViewGroup)
    fun onTopBannerAdClick(folderModel: FolderModel?)
    fun onEnableCloudSyncClick()
}
