/*
 * Sends a tapped bottom-sheet option for one file to the owning FileFragment, choosing the action
 * by its share_type string. Crop opens the photo view, delete asks for confirmation, share sends
 * the file's uri as an image, and sync_file downloads the file again from Google Drive and then
 * refreshes its list entry. Null options and unknown types do nothing.
 */
package com.valtavio.camscanner.fragment

import android.widget.Toast
import com.valtavio.camscanner.MainActivity
import com.valtavio.camscanner.listener.OnShareTypeClickListener
import com.valtavio.camscanner.model.ShareTypes

class FileEditBottomSheetClickListener(private val fragment:FileFragment) :OnShareTypeClickListener{
    override fun onShareTypeClick(shareTypes: ShareTypes?) {
        if(shareTypes?.share_type=="type_crop"){
            if(shareTypes?.fileModel!=null){
                // Crop also needs a MainActivity host, since showPhotoView is called on it; crop
                // and delete both pass request code 3 to the storage permission check first.
                if(fragment.activity is MainActivity){
                    if (fragment.isStoragePermissionGranted(3)) {
                        (fragment.activity as MainActivity).showPhotoView(shareTypes.fileModel!!, true)
                    }
                }
            }
        }else if(shareTypes?.share_type=="type_delete"){
            if(shareTypes?.fileModel!=null){
                if (fragment.isStoragePermissionGranted(3)) {
                    fragment.deleteFilesConfirmation(shareTypes.fileModel!!)
                }
            }
        }else if(shareTypes?.share_type=="type_share"){
            if(shareTypes?.fileModel?.uri!=null){
                val uriList = ArrayList<String>()
                uriList.add(shareTypes?.fileModel?.uri.toString())
                fragment.shareAsImage(uriList)
                // The selection is reset only after the share has been started, and only when the
                // file has a uri.
                fragment.resetSelectionState()
            }
        }else if(shareTypes?.share_type=="sync_file"){
            Toast.makeText(fragment.context,"Refreshing file from Google Drive", Toast.LENGTH_LONG).show()
            fragment.getGoogleDriveServiceHelper()?.downloadFileToLocalFolder(shareTypes?.fileModel?.gdrive_id,shareTypes?.fileModel?.uri)
                ?.addOnSuccessListener {
                    fragment.refreshUriInList(shareTypes?.fileModel)
                }?.addOnFailureListener{
                }
        }
    }

}
