package com.valtavio.camscanner

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.valtavio.camscanner.database.FileDao
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.sharedpref.SharedPrefConstant
import com.valtavio.camscanner.sharedpref.SharedPreferencesManager
import com.valtavio.mediastore.MediaStoreProvider
import org.bson.types.ObjectId
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Folders and images made as the app makes them, and the screen steps the folder tests share. */
object Screens {
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var dao: FileDao

    /**
     * A new database; the config request goes to a closed local port. FileProvider caches its
     * roots in a static, and each test has new data directories.
     */
    fun reset() {
        dao = Polling.freshDatabase(app).fileDao()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        SharedPreferencesManager.with(app)!!.edit().putString(SharedPrefConstant.STORE_CONFIG_URL, "http://127.0.0.1:9/").commit()
    }

    /** An image in the app's folder, named as BaseFragment.getFileName names them. */
    fun image(): File {
        val dir = File(app.getExternalFilesDir(null), "BharatScanner").apply { mkdirs() }
        val file = File(dir, "${ObjectId.get()}.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun addFolder(name: String, images: Int): Pair<FolderModel, List<FileModel>> {
        val folder = FolderModel(ObjectId.get().toString(), name, null, "01-Jan-2024 10:00:00")
        val files = (0 until images).map { FileModel(folder.folder_id, ObjectId.get().toString(), name, image().path, "01-Jan-2024 10:00", created_on = it.toLong()) }
        Polling.offMain { files.forEach { dao.insertFileModel(it) }; dao.insertFolderModel(folder) }
        return folder to files
    }

    fun folder(id: String?) = Polling.offMain { dao.getFolder(id) }
    fun files(folderId: String?) = Polling.offMain { dao.getFilesUriList(folderId) }

    /** Registers the media store stand-in; returns a reader of the widths of the images it holds. */
    fun gallery(): () -> List<Int> {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        return {
            app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
                .use { c -> List(c.count) { c.moveToNext(); BitmapFactory.decodeFile(c.getString(0))?.width ?: 0 } }
        }
    }

    fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The tvName texts of a list's rows, once every row is laid out. */
    fun names(list: RecyclerView): List<String> {
        Polling.until { list.childCount == list.adapter!!.itemCount }
        return list.children.mapNotNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() }.toList()
    }

    /** The clickable body (binding_1) of the row showing [name]. */
    fun row(list: RecyclerView, name: String): View {
        Polling.until { names(list).contains(name) }
        return (list.children.first { it.findViewById<TextView>(R.id.tvName)?.text == name } as ViewGroup).getChildAt(0)
    }

    fun View.withText(text: String): TextView? = when (this) {
        is TextView -> takeIf { it.text.toString() == text }
        is ViewGroup -> children.firstNotNullOfOrNull { it.withText(text) }
        else -> null
    }

    fun clickItem(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        Polling.until { true }
    }

    /** Types into the latest dialog's input (if any) and presses its positive button. */
    fun confirm(input: String? = null) {
        val dialog = ShadowDialog.getLatestDialog()
        input?.let { dialog.findViewById<EditText>(android.R.id.input).setText(it) }
        when (dialog) {
            is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            else -> (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        }.performClick()
        Polling.until { true }
    }

    /** Clicks the row showing [text] in the latest (bottom sheet) dialog's list. */
    fun pickInSheet(text: String) {
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rvShareTypes)
        Polling.until { list.childCount == list.adapter!!.itemCount }
        list.children.first { it.withText(text) != null }.performClick()
        Polling.until { true }
    }
}
