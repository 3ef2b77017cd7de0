/*
 * Holds one file's identity, location, selection and sync flags as a serializable record, and lets
 * another copy merge its selection state into this one.
 */
package com.valtavio.camscanner.model

import java.io.Serializable

data class FileModel (
    var folder_id: String?,
    var file_id: String?,
    var name: String? = null,
    var uri: String?,
    var date_time: String? = null,
    var isSelectionAllowed: Boolean = false,
    var isSelected: Boolean = false,
    var created_on: Long = 0L,
    var view_type: Int = 0,
    var file_size: Int = 0,
    var is_syncing: Boolean = false,
    var has_synced: Boolean = false,
    var trashed: Boolean = false,
    var has_sync_failed: Boolean = false,
    var gdrive_id: String? = null,
    var has_file_updated: Boolean = false
) : Serializable {

    /**
     * Because this is declared outside the constructor, the data-class equals, hashCode, copy and
     * toString ignore it.
     */
    var has_folder_synced: Boolean = false

    // Returns 0 when the model matches or its selection state was merged in, 1 otherwise.
    fun compareTo(model: Any): Int {
        // Any non-FileModel argument throws ClassCastException here.
        model as FileModel

        var filemodified = 0

        // A model matching on id, uri and isSelectionAllowed returns 0 even if isSelected differs.
        if(model.file_id != file_id || model.uri != uri || model.isSelectionAllowed != isSelectionAllowed) {

            if (model.isSelectionAllowed) {
                isSelectionAllowed = true

                if(model.isSelected) {
                    isSelected = true
                }
            } else {
                filemodified = 1
            }
        }

        return filemodified
    }

}
