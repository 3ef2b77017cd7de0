/*
 * Holds one file's sync details (local uri, target folder ids and name, optional file ids, syncing
 * flag) as a Serializable data class.
 */
package com.valtavio.camscanner.model

import java.io.Serializable

data class SyncRequestModel(
var    uri  : String,
var     folder_id : String,
var     folder_gdrive_id : String,
var     folder_name : String?,
var     file_id :String?=null,
var     name:String ?= null,
var is_syncing:Boolean = false,
var file_gdrive_id: String? = null):Serializable
