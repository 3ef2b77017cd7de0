// Stands in for the imagepicker library (com.esafirm), which no registry serves.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.esafirm.imagepicker.model.Image
import java.io.File

/**
 * Picks images through the system's image chooser. Content URIs in the result are copied into the
 * cache folder, so every Image has a file path.
 */
class ImagePicker private constructor(private val activity: Activity) {
    private var limit = 0
    private var single = false

    fun limit(limit: Int) = apply { this.limit = limit }

    fun single() = apply { single = true }

    // The system chooser has its own folders, camera entry and look.
    fun folderMode(folderMode: Boolean) = this

    fun showCamera(showCamera: Boolean) = this

    fun theme(theme: Int) = this

    fun start() {
        appContext = activity.applicationContext
        maxImages = if (single) 1 else limit
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single)
        activity.startActivityForResult(intent, RC_IMAGE_PICKER)
    }

    companion object {
        const val RC_IMAGE_PICKER = 553
        private lateinit var appContext: Context
        private var maxImages = 0

        fun create(activity: Activity) = ImagePicker(activity)

        fun shouldHandle(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null

        /** The picked images in order, at most the limit given (0 means no limit). */
        fun getImages(data: Intent?): List<Image> {
            // Unlike the library, this needs start to have run in this process, since only start
            // sets appContext and maxImages.
            val uris = ArrayList<Uri>()
            val clipData = data?.clipData
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) uris.add(clipData.getItemAt(i).uri)
            } else {
                data?.data?.let { uris.add(it) }
            }
            // The library stops picks at the limit in its own screen; here extra picks from the
            // system chooser are dropped, keeping the first.
            val picked = if (maxImages > 0) uris.take(maxImages) else uris
            val images = ArrayList<Image>()
            picked.forEachIndexed { index, uri ->
                val file = toFile(uri, index)
                images.add(Image(index.toLong(), file.name, file.absolutePath))
            }
            return images
        }

        private fun toFile(uri: Uri, index: Int): File {
            if (uri.scheme == ContentResolver.SCHEME_FILE) return File(uri.path!!)
            val dir = File(appContext.cacheDir, "picked_images").apply { mkdirs() }
            val file = File(dir, "image_${System.currentTimeMillis()}_$index.jpg")
            appContext.contentResolver.openInputStream(uri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            return file
        }
    }
}
