/*
 * Tests PhotoFragment, which opens when a file tile in a folder's grid is tapped. openPhoto builds
 * a folder with one image, goes from the home list to the grid and into the photo view, and waits
 * until the image is shown, so every test starts with the toolbar ready. The tests cover sharing
 * the shown file, refusing to crop a file that has disappeared, and the crop round trip through
 * ScanActivity. After the round trip the cropped image replaces the stored file, and the row is
 * left unchanged when the new image cannot be written.
 */
package com.valtavio.camscanner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.scanlibrary.ScanActivity
import com.valtavio.camscanner.database.AppExecutors
import com.valtavio.camscanner.fragment.FileFragment
import com.valtavio.camscanner.fragment.PhotoFragment
import com.valtavio.camscanner.model.FileModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uk.co.senab.photoview.PhotoView
import java.io.File

/** Tapping a file opens PhotoFragment; its crop result replaces the file. */
@RunWith(RobolectricTestRunner::class)
class PhotoFragmentTest {
    private lateinit var main: MainActivity
    private lateinit var file: FileModel
    private lateinit var toolbar: Toolbar

    @Before
    fun openPhoto() {
        Screens.reset()
        // The folder has one image; second is its file list, and [0] is that file.
        file = Screens.addFolder("Trip", 1).second[0]
        main = Screens.launchMain()
        Screens.row(main.findViewById(R.id.rvFolderList), "Trip").performClick()
        Polling.until { main.supportFragmentManager.findFragmentByTag(FileFragment.TAG)?.view != null }
        val grid = main.supportFragmentManager.findFragmentByTag(FileFragment.TAG)!!.requireView().findViewById<RecyclerView>(R.id.rvFileList)
        // Two children are the single image tile plus the grid's extra item.
        Polling.until { grid.childCount == 2 }
        (grid.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        Polling.until { main.supportFragmentManager.findFragmentByTag(PhotoFragment.TAG)?.view != null }
        val view = main.supportFragmentManager.findFragmentByTag(PhotoFragment.TAG)!!.requireView()
        toolbar = view.findViewById(R.id.sliderToolBar)
        // Waiting for a decoded bitmap in the PhotoView makes sure the toolbar acts on a photo
        // that is already shown.
        Polling.until { view.findViewById<PhotoView>(R.id.imageViewPreview).drawable is BitmapDrawable }
    }

    @Test
    fun shareSendsTheShownFile() {
        toolbar.menu.performIdentifierAction(R.id.action_image_share, 0)
        // Even a single photo is shared with ACTION_SEND_MULTIPLE inside a chooser, with a
        // one-item URI list.
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(1, send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun cropOfMissingFileShowsItsPathInstead() {
        File(file.uri!!).delete()
        toolbar.menu.performIdentifierAction(R.id.action_edit_image, 0)
        assertNull(shadowOf(main).nextStartedActivity)
        // With the file gone, editing starts no crop screen and instead shows the file's path in a
        // toast.
        assertEquals(file.uri, ShadowToast.getTextOfLatestToast())
    }

    /** Opens the crop screen and, after [beforeResult], hands back a 20×10 crop as its result. */
    private fun crop(beforeResult: () -> Unit = {}) {
        toolbar.menu.performIdentifierAction(R.id.action_edit_image, 0)
        val crop = shadowOf(main).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, crop.intent.component!!.className)
        // The crop screen gets the file's path as a string under "pre_image_uri".
        assertEquals(file.uri, crop.intent.getStringExtra("pre_image_uri"))
        val cropped = File(main.cacheDir, "cropped.png")
        // The crop output is a 20×10 PNG, whose width tells it apart from the stored image.
        cropped.outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        beforeResult()
        // The result returns the PNG's file URI under "scannedResult".
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("scannedResult", Uri.fromFile(cropped)))
    }

    @Test
    fun cropResultReplacesFileAndUpdatesRow() {
        crop()
        // Both parts are needed: the old file is deleted and the row now points to a new path.
        Polling.until { !File(file.uri!!).exists() && Screens.files(file.folder_id).single().uri != file.uri }
        // A width of 20 shows that the new file holds the cropped image.
        assertEquals(20, BitmapFactory.decodeFile(Screens.files(file.folder_id).single().uri).width)
    }

    @Test
    fun cropThatCannotBeWrittenLeavesTheRowAsItWas() {
        crop {
            // A file where the image folder should be: the new image cannot be written.
            val folder = File(file.uri!!).parentFile!!
            folder.renameTo(File(folder.parentFile, "moved"))
            // After the folder is moved, a file takes its path, so the new image cannot be created
            // there.
            folder.writeText("")
        }
        // The save task has run once a task queued after it runs; then its result and the disk work.
        Polling.drain(AsyncTask.SERIAL_EXECUTOR)
        Polling.until { true }
        Polling.drain(AppExecutors.getInstance().diskIO())
        // The row still holds the original path.
        assertEquals(file.uri, Screens.files(file.folder_id).single().uri)
    }
}
