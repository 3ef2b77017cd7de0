/*
 * Tests making PDFs and sharing them, for selected folders on the home list and for files inside a
 * folder. Each flow selects items by long-press, triggers a bottom-bar or toolbar action, answers
 * the name dialog through Screens.confirm, and then reads the PDF back from the Downloads
 * subfolder with pdfbox to count its A4 pages. After that it handles the success or overwrite
 * dialog, or the share sheet. Shared and opened files are checked by reading them through the
 * FileProvider URI in the started intent. setUp grants storage permissions and empties the PDF
 * folder, so the directory-listing checks are exact.
 */
package com.valtavio.camscanner

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.valtavio.camscanner.Screens.withText
import com.valtavio.camscanner.fragment.FileFragment
import com.valtavio.camscanner.model.FileModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** The PDF name dialog, overwrite and success dialog, and the PDF/image sharing of folders and files. */
@RunWith(RobolectricTestRunner::class)
class PdfTest {
    private lateinit var main: MainActivity
    private lateinit var files: List<FileModel>
    /**
     * A getter, so the path is worked out on each use and follows the storage root set in setUp.
     */
    private val pdfDir get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "BharatScanner_Pdf")

    @Before
    fun setUp() {
        Screens.reset()
        // With both storage permissions granted, the PDF code writes its file instead of asking
        // for permission.
        shadowOf(Screens.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Robolectric roots external storage apart from its public directories; a device nests them.
        ShadowEnvironment.setExternalStorageDirectory(pdfDir.parentFile!!.parentFile!!.toPath())
        // Removing leftover files keeps checks such as pdfDir.list() exact.
        pdfDir.deleteRecursively()
    }

    /** Launches the home list with one folder and long-presses it into selection mode. */
    private fun selectFolder(name: String, images: Int): View {
        Screens.addFolder(name, images)
        main = Screens.launchMain()
        Screens.row(main.findViewById(R.id.rvFolderList), name).performLongClick()
        // One looper step lets selection mode show its bottom bar.
        Polling.until { true }
        return main.findViewById(R.id.selectionBottomNavigationBar)
    }

    /** Page sizes of a PDF in the Downloads folder, read back with pdfbox. */
    private fun pages(name: String): List<PDRectangle> {
        Polling.until { File(pdfDir, name).exists() }
        // The PDF is polled for because it is written on another thread; use closes the document,
        // and mediaBox gives each page's size in points.
        return PDDocument.load(File(pdfDir, name)).use { doc -> doc.pages.map { it.mediaBox } }
    }

    private fun assertA4(pages: List<PDRectangle>, count: Int) {
        assertEquals(count, pages.size)
        // Every page must be A4 whatever the size of the source image; the 0.01 tolerance absorbs
        // float rounding.
        pages.forEach { assertEquals(PDRectangle.A4.width, it.width, 0.01f); assertEquals(PDRectangle.A4.height, it.height, 0.01f) }
    }

    private fun nameDialog(): MaterialDialog {
        Polling.until { ShadowDialog.getLatestDialog().let { it is MaterialDialog && it.isShowing } }
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    /** The intent a chooser wraps, once one was started. */
    private fun shared(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the non-null value is kept as it
        // is found.
        Polling.until { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        // A chooser carries the real share intent in EXTRA_INTENT.
        return started!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    private fun assertServes(uri: Uri, file: File) {
        assertEquals("com.valtavio.camscanner.fileprovider", uri.authority)
        // The URI must come from the app's FileProvider, and reading it must give the file's bytes
        // exactly.
        assertArrayEquals(file.readBytes(), main.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    /** Presses a button of the "Pdf Created Successfully!" dialog. */
    private fun success(button: Int) {
        Polling.until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Pdf Created Successfully!", shadowOf(dialog).message.toString())
        dialog.getButton(button).performClick()
        // One looper step runs whatever the button click posted.
        Polling.until { true }
    }

    /**
     * Looks for the snackbar's text anywhere under the activity's decor view and returns null when
     * there is none.
     */
    private fun snackbar(res: Int) = main.window.decorView.withText(main.getString(res))

    @Test
    fun folderCreatePdfAsksNameWritesPagePerImageAndOpens() {
        val bar = selectFolder("Receipts", 2)
        Screens.clickItem(bar, R.id.action_create_pdf)
        // The name dialog starts with the folder's name filled in.
        assertEquals("Receipts", nameDialog().findViewById<EditText>(android.R.id.input).text.toString())
        Screens.confirm("Tax-2024 #1")
        // Only letters and digits are kept from the typed name: "Tax-2024 #1" drops the hyphen,
        // the space and the # and becomes Tax20241.pdf.
        assertA4(pages("Tax20241.pdf"), 2)
        // The folder holds only that file, so no temporary or raw-named file is left behind.
        assertEquals(listOf("Tax20241.pdf"), pdfDir.list()!!.toList())
        // The positive button opens the new PDF with ACTION_VIEW.
        success(DialogInterface.BUTTON_POSITIVE)
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertServes(view.data!!, File(pdfDir, "Tax20241.pdf"))
        // The selection bar is hidden again once the flow ends.
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun blankNameRefusedExistingNameAsksOverwriteAndShares() {
        pdfDir.mkdirs()
        // A text file named Old.pdf shows afterwards whether it was replaced.
        File(pdfDir, "Old.pdf").writeText("old")
        val bar = selectFolder("Old", 3)
        Screens.clickItem(bar, R.id.action_create_pdf)
        nameDialog()
        // A name of only spaces is refused with a snackbar, and the existing file stays untouched
        // with no second file added.
        Screens.confirm("  ")
        assertNotNull(snackbar(R.string.snackbar_name_not_blank))
        assertEquals("old", File(pdfDir, "Old.pdf").readText())
        assertEquals(1, pdfDir.list()!!.size)

        Screens.clickItem(bar, R.id.action_create_pdf)
        nameDialog()
        // The name is checked as it will be written: "O-ld" is written as Old.pdf.
        Screens.confirm("O-ld")
        val overwrite = ShadowDialog.getLatestDialog()
        assertNotNull(overwrite.window!!.decorView.withText(main.getString(R.string.overwrite_message)))
        // Confirming with no text accepts the overwrite, so a 3-page PDF replaces the text file.
        Screens.confirm()
        assertA4(pages("Old.pdf"), 3)
        // The neutral button shares the PDF with ACTION_SEND instead of opening it.
        success(DialogInterface.BUTTON_NEUTRAL)
        val send = shared()
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        assertServes(send.getParcelableExtra(Intent.EXTRA_STREAM)!!, File(pdfDir, "Old.pdf"))
    }

    @Test
    fun unreadableImageShowsFailureAndWritesNothing() {
        val (folder, files) = Screens.addFolder("Lost", 1)
        File(files[0].uri!!).writeText("not an image")
        // Turning off Robolectric's acceptance of invalid image data makes decoding the text file
        // fail, so PDF creation must report an error.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        main = Screens.launchMain()
        Screens.row(main.findViewById(R.id.rvFolderList), folder.name!!).performLongClick()
        Polling.until { true }
        Screens.clickItem(main.findViewById(R.id.selectionBottomNavigationBar), R.id.action_create_pdf)
        nameDialog()
        // Confirming keeps the prefilled name, so the PDF would be Lost.pdf; the snackbar appears
        // and no file is written.
        Screens.confirm()
        Polling.until { snackbar(R.string.snackbar_folder_not_created) != null }
        assertFalse(File(pdfDir, "Lost.pdf").exists())
    }

    @Test
    fun folderShareSendsPdfWithoutNameDialogOrImagesAsMultiple() {
        val bar = selectFolder("Share Me", 2)
        Screens.clickItem(bar, R.id.action_share)
        // Share Pdf names the PDF from the folder without a dialog: "Share Me" becomes
        // ShareMe.pdf.
        Screens.pickInSheet("Share Pdf")
        val send = shared()
        assertEquals(Intent.ACTION_SEND, send.action)
        assertFalse(ShadowDialog.getLatestDialog() is MaterialDialog)
        assertA4(pages("ShareMe.pdf"), 2)
        assertServes(send.getParcelableExtra(Intent.EXTRA_STREAM)!!, File(pdfDir, "ShareMe.pdf"))

        // The earlier share ended selection mode, so the row is long-pressed again.
        Screens.row(main.findViewById(R.id.rvFolderList), "Share Me").performLongClick()
        Polling.until { true }
        Screens.clickItem(bar, R.id.action_share)
        Screens.pickInSheet("Share Image")
        val images = shared()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.action)
        // Share Image sends one URI per image in the folder, here 2.
        val uris = images.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(2, uris.size)
        // The bar hides once the image share has been sent.
        Polling.until { bar.visibility == View.GONE }
    }

    /** Opens the folder's grid and returns the FileFragment's view. */
    private fun openFolder(name: String, images: Int): View {
        // addFolder returns a pair whose second part holds the folder's files.
        files = Screens.addFolder(name, images).second
        main = Screens.launchMain()
        Screens.row(main.findViewById(R.id.rvFolderList), name).performClick()
        Polling.until { main.supportFragmentManager.findFragmentByTag(FileFragment.TAG)?.view != null }
        val root = main.supportFragmentManager.findFragmentByTag(FileFragment.TAG)!!.requireView()
        val grid = root.findViewById<RecyclerView>(R.id.rvFileList)
        // The grid has one item more than there are images, and tiles are clicked only after both
        // the adapter count and the laid-out children reach it.
        Polling.until { grid.adapter!!.itemCount == images + 1 && grid.childCount == images + 1 }
        return root
    }

    /**
     * Each grid child is a ViewGroup whose first child is the tile that takes clicks.
     */
    private fun tile(root: View, i: Int) = (root.findViewById<RecyclerView>(R.id.rvFileList).getChildAt(i) as ViewGroup).getChildAt(0)

    @Test
    fun fileSelectionCreatePdfAndToolbarAllPdf() {
        val root = openFolder("Trip", 3)
        // A long-press on tile 0 starts selection, and the plain click on tile 2 adds it, so the
        // PDF gets 2 pages.
        assertTrue(tile(root, 0).performLongClick())
        Polling.until { true }
        tile(root, 2).performClick()
        Screens.clickItem(root.findViewById(R.id.selectionBottomNavigationBar), R.id.action_create_pdf)
        assertEquals("Trip", nameDialog().findViewById<EditText>(android.R.id.input).text.toString())
        Screens.confirm("Two")
        assertA4(pages("Two.pdf"), 2)
        // The negative button only closes the dialog.
        success(DialogInterface.BUTTON_NEGATIVE)

        // The toolbar's all-PDF action ignores the selection and uses all 3 images.
        root.findViewById<Toolbar>(R.id.toolBar).menu.performIdentifierAction(R.id.action_all_pdf, 0)
        nameDialog()
        Screens.confirm("All")
        assertA4(pages("All.pdf"), 3)
    }

    @Test
    fun fileShareSheetSendsPdfStraightAndImagesAsMultiple() {
        val root = openFolder("Trip", 3)
        tile(root, 1).performLongClick()
        Polling.until { true }
        Screens.clickItem(root.findViewById(R.id.selectionBottomNavigationBar), R.id.action_share)
        Screens.pickInSheet("Share Pdf")
        val send = shared()
        assertEquals(Intent.ACTION_SEND, send.action)
        assertFalse(ShadowDialog.getLatestDialog() is MaterialDialog)
        // One selected tile gives a one-page PDF named after the folder, Trip.pdf.
        assertA4(pages("Trip.pdf"), 1)

        root.findViewById<Toolbar>(R.id.toolBar).menu.performIdentifierAction(R.id.action_all_share, 0)
        Screens.pickInSheet("Share Image")
        val images = shared()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.action)
        val uris = images.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(3, uris.size)
        // The third URI serves the third file's bytes, so the shared order follows the folder's
        // file order.
        assertServes(uris[2], File(files[2].uri!!))
    }
}
