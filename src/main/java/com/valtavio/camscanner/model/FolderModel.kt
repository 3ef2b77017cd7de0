/*
 * Holds one folder's display, selection, sync and trash state as a serializable data class. Only
 * the constructor parameters take part in the generated equals, hashCode and copy; the body fields
 * below do not. compareTo both compares two models and copies selection state from the other one.
 */
package com.valtavio.camscanner.model

import java.io.Serializable

data class FolderModel(var folder_id : String?,
                       var name : String?=null,
                       var uri : String?=null,
                       var date_time : String?=null,
                       var isSelected : Boolean = false,
                       var isSelectionAllowed : Boolean = false,
                       var is_syncing : Boolean = false,
                       var has_sync_failed : Boolean = false,
                       var is_ready_for_sync : Boolean = false,
                       var has_folder_synced:Boolean=false,
                       var trashed:Boolean=false,
                       var gdrive_id : String?=null,
                       var is_folder_deleted: Boolean=false) : Serializable {

    /**
     * Declared outside the constructor, so a copy() resets these settings and banner fields to
     * their defaults.
     */
    var has_cloud_sync_enabled : Boolean = false
    var has_sync_on_file_added_enabled : Boolean = false
    var top_banner_ad_image : String? = null
    var top_banner_ad_source_url : String? = null
    var top_banner_ad_text : String? = null
    var view_type : Int = 0

    // Returns 0 when the models match or when the other model carries over its selection state, otherwise 1
    operator fun compareTo(model : Any) : Int{
        // Throws ClassCastException if the argument is not a FolderModel.
        val folder = model as FolderModel
        return if (folder.folder_id.equals(folder_id) && folder.uri.equals(uri) && folder.name.equals(name) && folder.isSelectionAllowed == isSelectionAllowed){
            0
        }else{
            // Mutates this model and only ever sets flags to true: if this is not
            // selection-allowed and the other is allowed and selected, this becomes allowed and
            // selected, and 0 is returned.
            if (folder.isSelectionAllowed){
                isSelectionAllowed = true
                if (folder.isSelected){
                    isSelected = true
                }
                0
            }else{
                // Never returns a negative value, so this is not a usable sort order.
                1
            }
        }
    }

}
