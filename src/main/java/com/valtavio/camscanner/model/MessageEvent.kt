/*
 * Bundles an event type string with an optional folder or file.
 */
package com.valtavio.camscanner.model

class MessageEvent(val type: String, val folderModel: FolderModel?, val fileModel: FileModel?)
