/*
 * Reads the uri of every file under parentId from the database, then on the UI thread either
 * builds a PDF named fileName through the fragment, or shares the uris as images and clears the
 * selection. A null list or any other share type does nothing.
 */
package com.valtavio.camscanner.fragment

import com.valtavio.camscanner.model.FileModel

internal class FolderShareRunnable(private val fragment:FolderFragment,private val parentId:String,private val shareType:String,private val fileName:String) :Runnable{
    override fun run() {
        val fileModelList: List<FileModel>? = fragment.mAppDatabase?.fileDao()?.getFilesUriList(parentId)
        if(fileModelList!=null){
            val uriList:ArrayList<String?> = ArrayList()
            for (file in fileModelList){
                uriList.add(file.uri)
            }
            if(shareType== "share_type_pdf"){
                fragment.activity?.runOnUiThread {
                    fragment.createPdf(uriList,0,fileName,fragment.onPDFCreatedInterface) }
            }else if(shareType== "share_type_image"){
                fragment.activity?.runOnUiThread {
                    fragment.shareAsImage(uriList)
                    fragment.resetSelectionState() }
            }
        }
    }

}
