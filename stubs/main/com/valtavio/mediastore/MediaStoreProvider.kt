// Stands in for the device's media store (authority "media"), which Robolectric does not have.
package com.valtavio.mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

/** Rows kept in memory; each row's image is a file in the app's "media_store" folder. */
class MediaStoreProvider : ContentProvider() {
    private val rows = LinkedHashMap<Long, ContentValues>()
    private var nextId = 1L

    override fun onCreate() = true

    private fun dir() = File(context!!.filesDir, "media_store").apply { mkdirs() }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        val row = ContentValues(values ?: ContentValues())
        row.put(MediaStore.MediaColumns._ID, id)
        row.put(MediaStore.MediaColumns.DATA, File(dir(), "$id.jpg").absolutePath)
        rows[id] = row
        return ContentUris.withAppendedId(uri, id)
    }

    private fun rowsOf(uri: Uri): List<ContentValues> {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return rows.values.toList()
        return listOfNotNull(rows[id])
    }

    /**
     * Unlike the device's media store, selection, its arguments and sort order are ignored here,
     * so rows come back in insertion order.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val found = rowsOf(uri)
        val columns = projection ?: found.flatMap { it.keySet() }.distinct().toTypedArray()
        val cursor = MatrixCursor(columns)
        found.forEach { row -> cursor.addRow(columns.map { row.get(it) }) }
        return cursor
    }

    /**
     * update and delete likewise ignore selection: a URI without a numeric id affects every row.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val found = rowsOf(uri)
        found.forEach { it.putAll(values) }
        return found.size
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val found = rowsOf(uri)
        found.forEach {
            File(it.getAsString(MediaStore.MediaColumns.DATA)).delete()
            rows.remove(it.getAsLong(MediaStore.MediaColumns._ID))
        }
        return found.size
    }

    override fun getType(uri: Uri): String? = rowsOf(uri).firstOrNull()?.getAsString(MediaStore.MediaColumns.MIME_TYPE)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val row = rowsOf(uri).singleOrNull() ?: throw FileNotFoundException(uri.toString())
        val file = File(row.getAsString(MediaStore.MediaColumns.DATA))
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }
}
