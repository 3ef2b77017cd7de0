/*
 * Reads images from the device media store and writes them into it through the content resolver.
 */
package com.scanlibrary

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

object Utils {

    fun getBitmap(context: Context?, uri: Uri): Bitmap {
        return MediaStore.Images.Media.getBitmap(context!!.contentResolver, uri)
    }

    /**
     * Stores the bitmap in the device's media store and returns its content uri.
     */
    fun getUri(context: Context, bitmap: Bitmap): Uri {
        // insertImage gives the new entry's uri as a string, which Uri.parse turns back into a
        // Uri.
        val path = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "Scan", null)
        return Uri.parse(path)
    }
}
