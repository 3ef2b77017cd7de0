/*
 * Callbacks for tap, long-press, edit and share actions on a file item, each of which may receive
 * a null model.
 */
package com.valtavio.camscanner.listener

import com.valtavio.camscanner.model.FileModel

interface OnFileClickListener {
    fun onFileClick(fileModel: FileModel?)
    fun onFileLongClick(fileModel: FileModel?)
    fun onEditClick(fileModel: FileModel?)
    fun onShareClick(fileModel: FileModel?)
}
