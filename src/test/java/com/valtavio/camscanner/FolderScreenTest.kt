/*
 * Drives MainActivity's folder list: long-press selection with its select-all toggle and count,
 * renaming and deleting through the selection bar, saving a folder's images to the media store,
 * and the toolbar search. Each test seeds folders with Screens.addFolder before launch() so the
 * list loads them; the search test also adds one afterwards to check that the list updates while a
 * filter is shown.
 */
package com.valtavio.camscanner

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.valtavio.camscanner.adapter.CustomAdapter
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.Screens.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The home list: folder selection mode and search. */
@RunWith(RobolectricTestRunner::class)
class FolderScreenTest {
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun setUp() = Screens.reset()

    private fun launch() {
        main = Screens.launchMain()
        list = main.findViewById(R.id.rvFolderList)
    }

    /**
     * Reads a TextView's text as a plain string for comparisons.
     */
    private fun label(id: Int) = main.findViewById<android.widget.TextView>(id).text.toString()

    @Test
    fun longPressSelectsThenSelectAllDeselectAndCount() {
        Screens.addFolder("Alpha", 1)
        Screens.addFolder("Beta", 1)
        launch()
        // performLongClick returns true only when a listener consumed the long press.
        assertTrue(Screens.row(list, "Alpha").performLongClick())
        Polling.until { main.findViewById<View>(R.id.selectionToolBar).visibility == View.VISIBLE }
        assertEquals("1 Selected", label(R.id.tvSelectedCount))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.selectionBottomNavigationBar).visibility)
        // Select All and Deselect All are one view whose label flips with the state.
        Screens.clickItem(main.window.decorView, R.id.tvSelectAll)
        assertEquals("2 Selected", label(R.id.tvSelectedCount))
        assertEquals("Deselect All", label(R.id.tvSelectAll))
        Screens.clickItem(main.window.decorView, R.id.tvSelectAll)
        assertEquals("0 Selected", label(R.id.tvSelectedCount))
        assertEquals("Select All", label(R.id.tvSelectAll))
        // in selection mode a tap toggles the row instead of opening it
        Screens.row(list, "Beta").performClick()
        Polling.until { true }
        assertEquals("1 Selected", label(R.id.tvSelectedCount))
        // Back leaves selection mode rather than closing the screen.
        main.onBackPressed()
        Polling.until { main.findViewById<View>(R.id.selectionToolBar).visibility == View.GONE }
    }

    @Test
    fun editRenamesSelectedFolderAndRefusesBlankName() {
        val (folder, _) = Screens.addFolder("Alpha", 1)
        launch()
        Screens.row(list, "Alpha").performLongClick()
        Polling.until { true }
        val bar = main.findViewById<View>(R.id.selectionBottomNavigationBar)
        Screens.clickItem(bar, R.id.action_edit)
        // A name of only spaces is refused with a snackbar and the stored name stays unchanged.
        Screens.confirm("   ")
        assertNotNull(main.window.decorView.withText(main.getString(R.string.snackbar_name_not_blank)))
        assertEquals("Alpha", Screens.folder(folder.folder_id)!!.name)
        Screens.clickItem(bar, R.id.action_edit)
        Screens.confirm("Taxes")
        Polling.until { Screens.names(list).contains("Taxes") }
        assertEquals("Taxes", Screens.folder(folder.folder_id)!!.name)
        // A successful rename also ends selection mode and hides the bar.
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun deleteSoftDeletesFolderAndRemovesItsFiles() {
        val (gone, goneFiles) = Screens.addFolder("Alpha", 2)
        val (_, keptFiles) = Screens.addFolder("Beta", 1)
        launch()
        Screens.row(list, "Alpha").performLongClick()
        Polling.until { true }
        Screens.clickItem(main.findViewById(R.id.selectionBottomNavigationBar), R.id.action_delete)
        Screens.confirm()
        Polling.until { Screens.names(list) == listOf("Beta") }
        // Soft delete: the folder row stays, flagged is_folder_deleted, while its file rows and
        // image files are removed.
        assertTrue(Screens.folder(gone.folder_id)!!.is_folder_deleted)
        assertEquals(0, Screens.files(gone.folder_id).size)
        goneFiles.forEach { assertFalse(File(it.uri!!).exists()) }
        // Beta's file is untouched.
        assertTrue(File(keptFiles[0].uri!!).exists())
    }

    @Test
    fun saveInsertsTheFolderImagesIntoTheMediaStore() {
        val gallery = Screens.gallery()
        Screens.addFolder("Alpha", 2)
        Screens.addFolder("Beta", 1)
        launch()
        Screens.row(list, "Alpha").performLongClick()
        Polling.until { true }
        Screens.clickItem(main.findViewById(R.id.selectionBottomNavigationBar), R.id.action_save)
        Screens.confirm()
        // Two entries, one per image in Alpha; Beta's image is not saved, and selection mode ends.
        Polling.until { gallery() == listOf(40, 40) && main.findViewById<View>(R.id.selectionToolBar).visibility == View.GONE }
    }

    @Test
    fun searchFiltersByNameAndBlankQueryRestores() {
        Screens.addFolder("Invoice March", 1)
        Screens.addFolder("Receipt", 1)
        launch()
        Polling.until { Screens.names(list).size == 2 }
        // Runs the search menu item as if it had been tapped.
        main.findViewById<Toolbar>(R.id.toolBar).menu.performIdentifierAction(R.id.action_search, 0)
        val search = main.findViewById<MaterialSearchView>(R.id.search_view)
        assertTrue(search.isSearchOpen)
        // The query field is the search view's first child.
        val query = search.getChildAt(0) as EditText
        // Matching ignores case: "inv" finds "Invoice March".
        query.setText("inv")
        Polling.until { Screens.names(list) == listOf("Invoice March") }
        // A query of only a space counts as blank and brings back the full list.
        query.setText(" ")
        Polling.until { Screens.names(list).toSet() == setOf("Invoice March", "Receipt") }

        // A folder saved while a filter shows is still there once the query is cleared.
        query.setText("inv")
        @Suppress("UNCHECKED_CAST")
        val shown = { (list.adapter as CustomAdapter<FolderModel>).getItems().mapNotNull { it.name }.toSet() }
        Screens.addFolder("Invoice April", 1)
        // A folder added while the filter shows appears when it matches the query.
        Polling.until { "Invoice April" in shown() }
        query.setText(" ")
        Polling.until { shown() == setOf("Invoice March", "Receipt", "Invoice April") }
        main.onBackPressed()
        assertFalse(search.isSearchOpen)
        // The first back closes search and the activity stays open.
        assertFalse(main.isFinishing)
    }
}
