/*
 * Describes one share option's icon, label and type, optionally tied to a file, as a serializable
 * data class.
 */
package com.valtavio.camscanner.model

import java.io.Serializable

data class ShareTypes (var share_icon : Int = 0,
                       var share_text : String?=null,
                       var share_type : String?=null,
                       var share_All : Boolean = false,
                       var fileModel : FileModel?=null) : Serializable
