/*
 * Opens a folder from the home list into FileFragment and works its grid: thumbnails and the add
 * tile, renaming through the toolbar title, long-press selection with delete and save, and the
 * per-file edit sheet. open() seeds a folder with Screens.addFolder, launches MainActivity, taps
 * the folder's row and waits until the grid holds every image plus one more item. The lateinit
 * fields are only set by open(), so every test calls it first.
 */
package com.valtavio.camscanner

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.scanlibrary.ScanActivity
import com.valtavio.camscanner.fragment.FileFragment
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A folder's grid, its title rename, file selection mode and the edit sheet. */
@RunWith(RobolectricTestRunner::class)
class FileScreenTest {
    private lateinit var main: MainActivity
    private lateinit var root: View
    private lateinit var grid: RecyclerView
    private lateinit var folder: FolderModel
    private lateinit var files: List<FileModel>

    @Before
    fun setUp() {
        Screens.reset()
        // Write permission is granted up front for the save and share paths.
        shadowOf(Screens.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun open(images: Int) {
        Screens.addFolder("Trip", images).let { folder = it.first; files = it.second }
        main = Screens.launchMain()
        Screens.row(main.findViewById(R.id.rvFolderList), "Trip").performClick()
        Polling.until { main.supportFragmentManager.findFragmentByTag(FileFragment.TAG)?.view != null }
        root = main.supportFragmentManager.findFragmentByTag(FileFragment.TAG)!!.requireView()
        grid = root.findViewById(R.id.rvFileList)
        // images + 1 because the grid ends with the add tile.
        Polling.until { grid.adapter!!.itemCount == images + 1 }
    }

    /**
     * Each grid child wraps a tile; its first child is the view the tests click.
     */
    private fun tile(i: Int) = (grid.getChildAt(i) as ViewGroup).getChildAt(0)

    @Test
    fun openShowsFilesAndAddTileAndTitleRenamesFolder() {
        open(2)
        assertEquals(listOf("1", "2"), Screens.names(grid))
        // Image tiles have view type 0 and the trailing add tile has type 1.
        assertEquals(listOf(0, 0, 1), (0 until 3).map { grid.adapter!!.getItemViewType(it) })
        // Thumbnails load in the background; a BitmapDrawable means the image has been decoded.
        Polling.until { tile(0).findViewById<ImageView>(R.id.ivIcon).drawable is BitmapDrawable }
        val toolbar = root.findViewById<Toolbar>(R.id.toolBar)
        // The title is a TextView inside the toolbar; clicking it opens the rename dialog that
        // confirm fills in.
        toolbar.children.first { it is TextView && it.text == "Trip" }.performClick()
        Screens.confirm("Holiday")
        assertEquals("Holiday", toolbar.title)
        // The new name is also stored, read back through Screens.folder.
        Polling.until { Screens.folder(folder.folder_id)!!.name == "Holiday" }
    }

    @Test
    fun selectionDeleteRemovesRowsAndFiles() {
        open(3)
        // A long press starts selection with that tile, and a tap then adds the second one.
        tile(0).performLongClick()
        Polling.until { true }
        tile(1).performClick()
        Polling.until { true }
        assertEquals("2 Selected", root.findViewById<TextView>(R.id.tvSelectedCount).text.toString())
        Screens.clickItem(root.findViewById(R.id.selectionBottomNavigationBar), R.id.action_delete)
        Screens.confirm()
        // Only the third file is left in the database, and the grid holds it plus the add tile.
        Polling.until { Screens.files(folder.folder_id).map { it.uri } == listOf(files[2].uri) && grid.adapter!!.itemCount == 2 }
        assertFalse(File(files[0].uri!!).exists())
        assertFalse(File(files[1].uri!!).exists())
        assertTrue(File(files[2].uri!!).exists())
        assertEquals(View.GONE, root.findViewById<View>(R.id.selectionToolBar).visibility)
    }

    @Test
    fun selectionSaveInsertsTheImagesIntoTheMediaStore() {
        val gallery = Screens.gallery()
        open(3)
        tile(2).performLongClick()
        Polling.until { true }
        Screens.clickItem(root.findViewById(R.id.selectionBottomNavigationBar), R.id.action_save)
        Screens.confirm()
        // One media store entry for the single selected image.
        Polling.until { gallery() == listOf(40) }
    }

    @Test
    fun editSheetCropOpensScanActivityWithTheFile() {
        open(1)
        tile(0).findViewById<View>(R.id.ivEdit).performClick()
        Screens.pickInSheet("Crop Image")
        val crop = shadowOf(main).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, crop.component!!.className)
        // The crop screen gets the file's stored uri as a string extra.
        assertEquals(files[0].uri, crop.getStringExtra("pre_image_uri"))
        // Pins the exact selectContent value the crop path sends.
        assertEquals(6, crop.getIntExtra("selectContent", 0))
    }

    @Test
    fun editSheetDeleteRemovesTheFile() {
        open(2)
        tile(1).findViewById<View>(R.id.ivEdit).performClick()
        Screens.pickInSheet("Delete Image")
        Screens.confirm()
        // The first file is left, and the grid holds it plus the add tile.
        Polling.until { Screens.files(folder.folder_id).map { it.uri } == listOf(files[0].uri) && grid.adapter!!.itemCount == 2 }
        assertFalse(File(files[1].uri!!).exists())
    }

    @Test
    fun editSheetShareSendsFileProviderUri() {
        open(1)
        tile(0).findViewById<View>(R.id.ivEdit).performClick()
        Screens.pickInSheet("Share Image")
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // single: one file gives exactly one stream.
        val uri = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals("com.valtavio.camscanner.fileprovider", uri.authority)
        // Reading through the content resolver proves the FileProvider serves the file's bytes,
        // not only that a uri was built.
        val bytes = main.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(File(files[0].uri!!).readBytes(), bytes)
    }
}
