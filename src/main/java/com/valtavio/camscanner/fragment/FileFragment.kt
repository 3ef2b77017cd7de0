/*
 * Shows the images stored in one folder, or in the home view when no folder model is passed, as a
 * two-column grid. The grid is fed by a LiveData query on the file DAO, with a placeholder item
 * appended that opens the gallery. Camera and gallery captures come back through onActivityResult,
 * are written into the folder's directory and inserted through addItemToTop, and the observer then
 * refreshes the grid. A long press enters selection mode, driven by the isSelectionAllowed and
 * isSelected flags on the adapter's FileModel items, and the bulk actions (create PDF, share,
 * delete, save) read getSelectedList and then clear the selection. PDF results return through
 * onPDFCreatedInterface, which reads the SHARE_FILE flag set just before the call to choose
 * between sharing and the success path.
 */
package com.valtavio.camscanner.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.esafirm.imagepicker.model.Image
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtavio.camscanner.MainActivity
import com.valtavio.camscanner.R
import com.valtavio.camscanner.activity.base.BaseFragment
import com.valtavio.camscanner.adapter.CustomAdapter
import com.valtavio.camscanner.database.AppExecutors
import com.valtavio.camscanner.listener.CustomRecyclerViewListener
import com.valtavio.camscanner.listener.OnFileClickListener
import com.valtavio.camscanner.listener.OnShareTypeClickListener
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.model.ShareTypes
import com.valtavio.camscanner.utils.DialogUtils
import com.valtavio.camscanner.utils.OnPDFCreatedInterface
import com.valtavio.camscanner.utils.StringUtils
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.scanlibrary.CameraActivity
import com.scanlibrary.LogHelper
import com.scanlibrary.ScanActivity
import kotlinx.android.synthetic.main.fragment_file.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.michaelbel.bottomsheet.BottomSheet
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class FileFragment : BaseFragment(), BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * One request code serves both the camera and the scan activity, so onActivityResult tells the
     * results apart by their extras key rather than by code.
     */
    private val REQUEST_CODE = 99
    /**
     * Searched by file_id in the request-list helpers below.
     */
    private var requestFileModelList = mutableListOf<FileModel>()
    /**
     * Stays null in the home view. It is the key for the getFolderFiles query, and while it is
     * null addItemToTop skips the database insert.
     */
    private var FOLDER_ID: String? = null
    /**
     * Passed to getRootFolderLocation on every save and copy, and replaced after a rename, so
     * images saved later go under the new name.
     */
    private var CURRENT_FOLDER_NAME: String? = null
    private var mAppDatabase: com.valtavio.camscanner.database.AppDatabase? = null
    /**
     * Null until setUpFileRecyclerView runs, which is why most helpers check it first.
     */
    private var fileAdapter: CustomAdapter<FileModel>? = null
    /**
     * Set in onViewCreated to a folder under the public Downloads directory; in this class it is
     * only logged.
     */
    private var mHomePath: String? = null
    private var mSharedPreferences: SharedPreferences? = null
    /**
     * Supplies the name used for created PDFs and the model passed to the remote rename.
     */
    private var currentFolderModel: FolderModel? = null

    companion object {
        var TAG: String = FileFragment::class.java.simpleName

        /**
         * With no "folder_model" key, getBundleData takes the home branch, so FOLDER_ID stays
         * null.
         */
        fun newInstance(emptyImage: Int, emptyText: String?): FileFragment {
            val fileFragment = FileFragment()
            val bundle = Bundle()
            bundle.putInt("empty_image", emptyImage)
            bundle.putString("empty_text", emptyText)
            fileFragment.arguments = bundle
            return fileFragment
        }

        /**
         * The key's presence, not its value, selects folder mode: passing a null model still
         * yields the back icon and file menu, but FOLDER_ID and the name stay null.
         */
        fun newInstance(
            folderModel: com.valtavio.camscanner.model.FolderModel?,
            emptyImage: Int,
            emptyText: String?
        ): FileFragment {
            val fileFragment = FileFragment()
            val bundle = Bundle()
            bundle.putSerializable("folder_model", folderModel)
            bundle.putInt("empty_image", emptyImage)
            bundle.putString("empty_text", emptyText)
            fileFragment.arguments = bundle
            return fileFragment
        }
    }

    /**
     * Needs toolBar to be inflated, so it runs from onViewCreated. It must also run before
     * setUpFileRecyclerView, because it sets FOLDER_ID, which the file query uses.
     */
    private fun getBundleData() {
        if (arguments != null && arguments!!.containsKey("folder_model")) {
            // A missing or null model leaves FOLDER_ID null, so the title-click rename below does
            // nothing.
            currentFolderModel = arguments!!.getSerializable("folder_model") as FolderModel?
            FOLDER_ID = currentFolderModel?.folder_id
            CURRENT_FOLDER_NAME = currentFolderModel?.name
            toolBar.title = currentFolderModel?.name
            // Must follow the title assignment above, since the listener is only attached to
            // TextView children that exist at this moment.
            setClickListenerOnToolBar(toolBar)
            toolBar.setTitleTextAppearance(requireContext(), R.style.toolBarAppearanceSmall)
            toolBar.setNavigationIcon(R.drawable.ic_nav_back)
            // The folder view gets the back navigation and menu_file; the home branch gets
            // menu_home and no navigation listener.
            toolBar.inflateMenu(R.menu.menu_file)
            toolBar.setOnMenuItemClickListener(onMenuItemClickListener)
            toolBar.setNavigationOnClickListener(onBackClickListener)
        } else {
            toolBar.setOnMenuItemClickListener(onMenuItemClickListener)
            toolBar.inflateMenu(R.menu.menu_home)
        }
    }

    // Tapping the toolbar title opens the folder rename dialog
    private fun setClickListenerOnToolBar(toolbar: Toolbar) {
        for (view in toolbar.children.toList()) {
            if (view is TextView) {
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // FOLDER_ID is read when the click happens, so a null id shows no dialog.
                        FOLDER_ID?.apply {
                            renameFolderDialog(this, CURRENT_FOLDER_NAME)
                        }
                    }

                })
            }
        }
    }

    private fun setUpSelectionToolBar() {
        selectionToolBar?.setNavigationIcon(R.drawable.ic_nav_back)
        selectionToolBar?.setNavigationOnClickListener(onSelectionBackClickListener)
        selectionToolBar?.setTitleTextAppearance(context!!, R.style.toolBarAppearanceSmall)
    }

    /**
     * Passing null with both flags false clears every selection and hides the selection bars.
     */
    private val onSelectionBackClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            enableDisableSelectableList(null, false, false)
        }
    }
    private val onBackClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            activity?.onBackPressed()
        }
    }
    private val onMenuItemClickListener = object : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
            when (menuItem?.itemId) {
                // Builds a PDF from every adapter item; the gallery placeholder is filtered out
                // later by view_type. With SHARE_FILE false, the callback ends in pdfSuccess, and
                // title 0 means no share title.
                R.id.action_all_pdf -> {
                    if (fileAdapter != null) {
                        SHARE_FILE = false
                        createListAndGeneratePdf(fileAdapter!!.getItems(), 0, "share_type_pdf")

                    }
                }
                R.id.action_all_share -> {
                    showShareTypeBottomSheet(true)
                }

            }
            return true
        }

    }

    /**
     * When a permission check fails, the action can be repeated from onRequestPermissionsResult
     * once its request code comes back granted.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.btnCamera -> {
                if (isCameraPermissionGranted()) {
                    openCamera()
                }
            }
            R.id.btnGallery -> {
                if (isStoragePermissionGranted(1)) {
                    openGallery()
                }
            }
            R.id.tvSelectAll -> {
                // Toggles between selecting and deselecting every file
                if (getOnlyFileItems().size == getSelectedList().size) {
                    // Example: with 5 files and 5 selected, this call keeps selection mode on and
                    // clears all marks. With 3 of 5 selected, the else branch marks all 5.
                    enableDisableSelectableList(null, true, false)
                } else {
                    enableDisableSelectableList(null, true, true)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_file, container, false)
    }

    /**
     * The order matters: getBundleData sets FOLDER_ID and mAppDatabase is assigned before
     * setUpFileRecyclerView builds the query from both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Default title for the home view; getBundleData replaces it in folder mode.
        toolBar.title = getString(R.string.app_name)
        toolBar.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        toolBar.setTitleTextAppearance(context!!, R.style.toolBarAppearance)

        getBundleData()
        mAppDatabase = com.valtavio.camscanner.database.AppDatabase.getInstance(context!!)
        val downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        mHomePath = downloadsPath.path + "/BharatScanner_Pdf/"
        LogHelper.debug(TAG, "PDFPath - $mHomePath")
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        selectionBottomNavigationBar.setOnNavigationItemSelectedListener(this)
        setUpSelectionToolBar()
        initPdfOptions()
        setListener()
        // Starts in normal mode with the selection bars hidden; this call also closes any open
        // search.
        enableDisableSelectorMode(false)
        setUpFileRecyclerView()
    }

    private fun setListener() {
        btnGallery?.setOnClickListener(onClickListener)
        btnCamera?.setOnClickListener(onClickListener)
        tvSelectAll?.setOnClickListener(onClickListener)
        search_view?.setOnQueryTextListener(queryTextListener)
    }

    /**
     * Handles the bottom bar shown only while selection mode is on.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_create_pdf -> {
                SHARE_FILE = false
                val selectedList = getSelectedList()
                if (selectedList.size > 0) {
                    // This callback runs on the UI thread, so runOnUiThread inside both calls
                    // executes at once. createPdf therefore receives the uri list before
                    // resetSelectionState clears the flags.
                    createListAndGeneratePdf(selectedList, 0, "share_type_pdf")
                    resetSelectionState()
                } else {
                    Toast.makeText(activity, "Please select atleast one item.", Toast.LENGTH_LONG).show()
                }
            }
            R.id.action_share -> {
                showShareTypeBottomSheet(false)
            }
            R.id.action_delete -> {
                // A null model means "delete the current selection". There is no empty check here,
                // so with nothing selected the dialog still appears and confirming deletes
                // nothing.
                deleteFilesConfirmation(null)
            }
            R.id.action_save -> {
                if (getSelectedList().size > 0) {
                    saveAlert()
                } else {
                    Toast.makeText(activity, "Please select atleast one item.", Toast.LENGTH_LONG).show()
                }
            }
        }
        return true
    }

    /**
     * Shares only the current selection; an empty selection does nothing.
     */
    private fun shareAs(type: String) {
        if (fileAdapter != null) {
            val selectedList = getSelectedList()
            if (selectedList.size > 0) {
                createListAndGeneratePdf(selectedList, R.string.share_file, type)

            }
        }
    }

    /**
     * Only view_type 0 items contribute a uri, so the placeholder (view_type 1) never reaches a
     * PDF or share. Any shareType other than the two strings below does nothing.
     */
    private fun createListAndGeneratePdf(fileList: List<FileModel>, title: Int, shareType: String) {
        val uriList = mutableListOf<String?>()
        fileList.forEach {
            if (it.view_type == 0) {
                uriList.add(it.uri)
            }
        }
        if (shareType == "share_type_pdf") {
            activity?.apply {
                // runOnUiThread runs the block at once on the UI thread and otherwise posts it.
                runOnUiThread(object : Runnable {
                    override fun run() {
                        createPdf(uriList, title, currentFolderModel?.name, onPDFCreatedInterface)
                    }

                })
            }
        } else if (shareType == "share_type_image") {
            // Image sharing clears the selection immediately, while the PDF path leaves that to
            // onPDFCreated.
            shareAsImage(uriList)
            resetSelectionState()
        }

    }

    /**
     * Folder ids are refreshed before launching, and the scan activity is opened with preference
     * 5.
     */
    fun openGallery() {
        refreshFolderIds()
        showScanFragment(5)
    }

    fun openCamera() {
        refreshFolderIds()
        // The camera flow returns its image under the "scannedResult" extra.
        startActivityForResult(Intent(activity, CameraActivity::class.java), REQUEST_CODE)
    }

    /**
     * The progress bar is hidden first in every case. A null path returns without clearing the
     * selection; success clears it and then SHARE_FILE picks sharing over pdfSuccess.
     */
    protected val onPDFCreatedInterface = object : OnPDFCreatedInterface {
        override fun onPDFCreated(success: Boolean, path: String?) {
            hideProgressBar()
            if (path == null) return
            if (success) {
                enableDisableSelectableList(null, false, false)
                if (SHARE_FILE) {
                    sharePdfFile(File(path))
                } else {
                    pdfSuccess(path)
                }
            } else {
                StringUtils.getInstance().showSnackbar(activity, R.string.snackbar_folder_not_created)
            }
        }

        override fun onPDFCreationStarted() {
        }

    }

    /**
     * enableDisableSelectableList sets the same flag on every file item, so finding any flagged
     * item means selection mode is on. With only the placeholder present, this returns false.
     */
    internal fun isSelectorModeActive(): Boolean {
        if (fileAdapter != null) {
            fileAdapter!!.getItems().forEach {
                if (it.isSelectionAllowed) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A new list is built on each call, in adapter order, holding only file items marked selected.
     */
    internal fun getSelectedList(): ArrayList<FileModel> {
        val selectedList = arrayListOf<FileModel>()
        if (fileAdapter != null) {
            fileAdapter!!.getItems().forEach {
                if (it.isSelected &&
                    it.view_type == 0
                ) {
                    selectedList.add(it)
                }
            }
        }
        return selectedList
    }

    /**
     * Only successful results for REQUEST_CODE are handled. A single scanned uri is decoded,
     * removed from the content resolver, saved as a JPEG and followed by temp cleanup; a picked
     * list is copied item by item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.extras != null) {
                if (data.extras!!.containsKey("scannedResult")) {
                    val uri = data.extras!!.getParcelable<Uri>("scannedResult")
                    try {
                        val bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, uri)
                        // The bitmap is already decoded into memory, so the source entry can be
                        // removed before the copy is written.
                        activity?.contentResolver?.delete(uri!!, null, null)
                        saveImageToMemory(bitmap)
                        clearTempImages()
                    } catch (e: IOException) {
                        e.printStackTrace()

                    }
                } else if (data.extras!!.containsKey("selected_image_list")) {
                    // Example: 3 images give indices 0, 1 and 2 with size - 1 = 2, so only the
                    // third copy gets isLast = true.
                    val images = data.extras!!.get("selected_image_list") as List<Image>
                    val size = images.size
                    images.forEachIndexed { index, image ->
                        copyImageToRootFolder(image.path, (size - 1 == index))
                    }
                }
            }
        }
    }

    /**
     * Codes 1 and 3 reopen the gallery after one grant. Code 2 needs at least two results, both
     * granted, before it reopens the camera.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery()
                }
            }
            3 -> {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery()
                }
            }
            2 -> {
                if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        openCamera()
                    }
                }
            }
        }

    }

    /**
     * Flips isSelected on every item sharing the model's file_id, rebinds that row and refreshes
     * the count label. A null model matches only items whose file_id is null.
     */
    private fun toggleSelection(fileModel: FileModel?) {
        fileAdapter?.getItems()?.filter {
            it.file_id == fileModel?.file_id
        }?.forEach {
            it.isSelected = !it.isSelected
            fileAdapter?.getItems()?.indexOf(it)?.apply {
                if (this != -1) {
                    fileAdapter?.notifyItemChanged(this)
                    showSelectedCount()
                }
            }
        }
    }

    /**
     * Two-column grid. The observer is tied to the fragment's view, so updates stop once the view
     * is destroyed.
     */
    private fun setUpFileRecyclerView() {
        // The adapter is created here, so every null-guarded helper does nothing until this runs.
        fileAdapter = CustomAdapter<FileModel>(onFileClickListener)
        fileAdapter?.customRecyclerViewListener = customRecyclerViewListener
        rvFileList?.apply {
            adapter = fileAdapter
            layoutManager = GridLayoutManager(context, 2)
        }
        // A null FOLDER_ID is passed straight to the query in the home view. The observer is bound
        // to viewLifecycleOwner, so it must be registered after the view exists.
        mAppDatabase?.fileDao()?.getFolderFiles(FOLDER_ID)?.observe(
            viewLifecycleOwner,
            object : Observer<MutableList<FileModel>> {
                override fun onChanged(fileModelList: MutableList<FileModel>?) {
                    // Updates arriving before the adapter exists, or with no list, are dropped.
                    if (fileAdapter == null) return
                    if (fileModelList == null) return
                    // Trailing placeholder item that opens the gallery
                    fileModelList.add(FileModel(getFolderId(), "", null, "", "", false, false, 0L, 1))
                    fileAdapter?.setDataForFileModel(fileModelList)
                }
            }
        )

    }

    /**
     * Iterates over a copy from toList so that removing from newList during the loop cannot throw
     * ConcurrentModificationException. The same list is returned without the entries whose file_id
     * appears in requestFileModelList.
     */
    private fun alterRequesFileModelList(newList: MutableList<FileModel>): MutableList<FileModel> {
        newList.toList().forEach {
            if (isExistInRequestList(it)) {
                newList.remove(it)
            }
        }
        return newList
    }

    /**
     * filter builds a separate list, so removing from requestFileModelList inside forEach does not
     * disturb the iteration.
     */
    private fun removeFileModelFromRequestList(fileModel: FileModel) {
        requestFileModelList?.filter {
            it.file_id == fileModel.file_id
        }?.forEach {
            requestFileModelList.indexOf(it)?.apply {
                if (this != -1) {
                    requestFileModelList.remove(it)
                }
            }
        }

    }

    /**
     * Returns true as soon as an entry with the same file_id is found, and false for an empty
     * list.
     */
    private fun isExistInRequestList(fileModel: FileModel): Boolean {
        requestFileModelList?.filter {
            it.file_id == fileModel.file_id
        }?.forEach {
            requestFileModelList.indexOf(it)?.apply {
                if (this != -1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * File items only; the view_type 1 placeholder is excluded.
     */
    internal fun getOnlyFileItems(): List<FileModel> {
        val onlyFileList = arrayListOf<FileModel>()
        if (fileAdapter != null) {
            fileAdapter?.getItems()?.forEach {
                if (it.view_type == 0) {
                    onlyFileList.add(it)
                }
            }
        }
        return onlyFileList
    }

    /**
     * Runs on the UI thread. status sets isSelectionAllowed on every file item, and selectAll
     * marks them all; otherwise only the item equal to model is marked. For example, (item, true,
     * false) enters selection mode with one item marked, and (null, false, false) leaves it with
     * none.
     */
    internal fun enableDisableSelectableList(model: FileModel?, status: Boolean, selectAll: Boolean) {
        activity?.apply {
            runOnUiThread(object : Runnable {
                override fun run() {
                    if (fileAdapter != null) {
                        val list = getOnlyFileItems()
                        list.forEach {
                            if (!selectAll) {
                                // Compared with equals, so the match depends on FileModel's
                                // equality.
                                if (it == model) {
                                    it.isSelected = true
                                } else
                                    it.isSelected = false
                            } else {
                                it.isSelected = true
                            }

                            it.isSelectionAllowed = status
                            // This is the index in the file-only list used as an adapter position.
                            // It lines up because onChanged appends the placeholder at the end,
                            // after all file items.
                            val notifyIndex = list.indexOf(it)
                            if (notifyIndex != -1) {
                                activity?.apply {
                                    fileAdapter?.notifyItemChanged(notifyIndex)
                                }
                            }
                        }
                    }
                    // Runs even when the adapter is null, so the bars still follow status.
                    enableDisableSelectorMode(status)
                }
            })
        }
    }

    /**
     * Swaps the camera and gallery buttons for the selection toolbar, bottom bar and count. Every
     * switch closes search, so a filtered view does not persist into or out of selection mode.
     */
    private fun enableDisableSelectorMode(status: Boolean) {
        if (status) {
            btnCamera.hide()
            btnGallery.hide()
            selectionToolBar.visibility = View.VISIBLE
            selectionBottomNavigationBar.visibility = View.VISIBLE
            tvSelectedCount.visibility = View.VISIBLE
            showSelectedCount()
        } else {
            btnCamera.show()
            btnGallery.show()
            selectionToolBar.visibility = View.GONE
            selectionBottomNavigationBar.visibility = View.GONE
            tvSelectedCount.visibility = View.GONE
        }
        closeSearch()
    }

    private fun showSelectedCount() {
        if (fileAdapter != null) {
            val fileItems = getOnlyFileItems()
            val selectedCount = getSelectedList().size
            // Example: 4 files with 4 selected shows "Deselect All"; 3 of 4 shows "Select All".
            if (fileItems.size == selectedCount) {
                tvSelectAll?.let { it.text = "Deselect All" }
            } else {
                tvSelectAll?.let { it.text = "Select All" }
            }
            val menu = selectionBottomNavigationBar.menu
            val itemEdit = menu.findItem(R.id.action_edit)
            // The edit action stays hidden in the selection bar; single-file edits go through the
            // edit bottom sheet instead.
            itemEdit.isVisible = false
            if (selectedCount > 1) {
                val menuItemPDF = menu.findItem(R.id.action_create_pdf)
                menuItemPDF.isVisible = true
                val menuItemShare = menu.findItem(R.id.action_share)
                menuItemShare.isVisible = true
            } else {
                val menuItemPDF = menu.findItem(R.id.action_create_pdf)
                menuItemPDF.isVisible = true
                val menuItemShare = menu.findItem(R.id.action_share)
                menuItemShare.isVisible = true
            }
            tvSelectedCount?.let { it.text = "$selectedCount Selected" }
        }
    }

    /**
     * A non-null model deletes just that file. Null deletes the whole current selection, and only
     * that path clears selection mode afterwards.
     */
    internal fun deleteFilesConfirmation(fileModel: FileModel?) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("Are you sure you want to delete these files?")

        builder.setPositiveButton("Yes") { di, i ->
            if (fileModel != null)
                deleteFileModel(fileModel)
            else
                deleteFiles()
            di.dismiss()
        }
        builder.setNegativeButton("No", DeleteFilesConfirmationNoListener)
        builder.show()
    }

    private object DeleteFilesConfirmationNoListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    private fun deleteFiles() {
        // Runs on the disk executor, so the selection is read off the main thread. Each
        // deleteFileModel posts again to the same executor, and resetSelectionState hops back to
        // the UI thread.
        AppExecutors.getInstance().diskIO().execute(object : Runnable {
            override fun run() {
                getSelectedList()?.forEach {
                    deleteFileModel(it)
                }
                resetSelectionState()
            }

        })

    }

    internal fun resetSelectionState() {
        enableDisableSelectableList(null, false, false)
    }

    /**
     * Maps view types to layouts: 1 gets the add-item layout and every other type gets the grid
     * cell. An empty list shows clEmptyView.
     */
    private val customRecyclerViewListener = object : CustomRecyclerViewListener<FileModel> {
        override fun getViewLayout(type: Int): Int {
            if (type == 1)
                return R.layout.item_file_add
            return R.layout.item_file_grid
        }

        override fun setListSize(size: Int) {
            if (size == 0) {
                clEmptyView?.visibility = View.VISIBLE
            } else {
                clEmptyView?.visibility = View.GONE
            }
        }

        override fun getItemViewType(model: FileModel): Int {
            return model.view_type
        }
    }

    /**
     * The coroutine uses the Main dispatcher, so compression and the write happen on the UI
     * thread. The progress bar is hidden on both the success and the failure path.
     */
    private fun saveImageToMemory(bitmap: Bitmap) {
        showProgressBar("Saving Image...")
        GlobalScope.launch(Dispatchers.Main) {
            val imageName = getFileName()
            var rootDIR =
                File(getRootFolderLocation(CURRENT_FOLDER_NAME))
            // mkdirs does nothing when the directory already exists.
            rootDIR.mkdirs()
            val imageFile = File(rootDIR, imageName)
            try {
                val fos = FileOutputStream(imageFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                // The absolute path passed here is the key addItemToTop checks for existence
                // before inserting.
                addItemToTop(rootDIR.absolutePath + "/" + imageName, true)
                hideProgressBar()
            } catch (e: Exception) {
                hideProgressBar()
                e.printStackTrace()
            }

        }
    }

    /**
     * Behaviour depends on both view type and mode. A file in selection mode toggles; in normal
     * mode it opens the photo view when hosted by MainActivity. The placeholder opens the gallery
     * once storage permission is granted.
     */
    private val onFileClickListener = object : OnFileClickListener {
        override fun onFileClick(fileModel: FileModel?) {
            if (fileModel == null) return
            if (fileModel.view_type == 0) {
                if (fileModel.isSelectionAllowed) {
                    toggleSelection(fileModel)
                } else {
                    if (activity is MainActivity) {
                        (activity as MainActivity).showPhotoView(fileModel, false)
                    }
                }
            } else if (fileModel.view_type == 1) {
                if (isStoragePermissionGranted(1)) {
                    openGallery()
                }
            }
        }

        override fun onShareClick(fileModel: FileModel?) {
            shareApp()
        }

        // Only a file in normal mode starts selection mode, with the pressed item marked.
        override fun onFileLongClick(fileModel: FileModel?) {
            if (fileModel == null) return
            if ((fileModel.view_type == 0) &&
                !fileModel.isSelectionAllowed
            ) {
                enableDisableSelectableList(fileModel, true, false)
            }
        }

        override fun onEditClick(fileModel: FileModel?) {
            showSingleEditBottomSheet(fileModel)
        }
    }

    /**
     * Submitting the query is consumed with no action; live filtering happens on each text change.
     */
    private val queryTextListener = object : MaterialSearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            val str = newText?.trim()
            // A null text, or no adapter yet, ends here without filtering.
            if (str == null || fileAdapter == null) return true
            fileAdapter?.filter?.filter(str)
            return false
        }

    }

    /**
     * Copies a picked image into the folder's directory under a new name from getFileName, then
     * registers it through addItemToTop. A null url, a detached fragment or a missing source file
     * leaves nothing registered.
     */
    fun copyImageToRootFolder(mediaUrl: String?, isLast: Boolean) {
        LogHelper.debug(TAG, "Actual FileUrl - " + mediaUrl)
        if (mediaUrl != null) {
            if (activity == null) return
            val imageName = getFileName()
            val imageUrl = File(mediaUrl)
            var rootDIR =
                File(getRootFolderLocation(CURRENT_FOLDER_NAME))
            if (!rootDIR.exists())
                rootDIR.mkdirs()
            // Builds the target from the same directory string, joined with "/" and the generated
            // name.
            var imageFile =
                File(getRootFolderLocation(CURRENT_FOLDER_NAME) + "/" + imageName)
            try {
                if (!imageFile.exists())
                    imageFile.createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                if (imageUrl.exists()) {
                    val inputStream = FileInputStream(imageUrl)
                    val outputStream = FileOutputStream(imageFile)
                    val buffer = ByteArray(1024)
                    var length: Int
                    // read returns -1 at end of stream, so the loop ends there and on a zero-byte
                    // read.
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        outputStream.write(buffer, 0, length)
                    }
                    inputStream.close()
                    outputStream.close()
                    addItemToTop(imageFile.toString(), isLast)
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * First tries a custom tab pinned to one browser package. If that throws, it falls back to a
     * plain ACTION_VIEW intent, and shows a toast when no app can handle it either.
     */
    private fun loadCustomChromeTab(url: String) {
        try {
            val customTabsIntent =
                CustomTabsIntent.Builder().addDefaultShareMenuItem()
                    .setToolbarColor(ContextCompat.getColor(context!!, R.color.white)).setShowTitle(true)
                    .build()
            customTabsIntent.intent.setPackage("com.android.chrome")
            customTabsIntent.launchUrl(context, Uri.parse(url).normalizeScheme())
        } catch (e: Exception) {
            try {
                val openURL = Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme())
                startActivity(openURL)
            } catch (e1: Exception) {
                Toast.makeText(
                    activity,
                    "No application can handle this request.\nPlease install a web browser Url",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

    }

    /**
     * Launches the scan activity with the given content preference, a target file path from
     * createImageFile and an image_count of 30. It reuses REQUEST_CODE, so results arrive in
     * onActivityResult.
     */
    private fun showScanFragment(preference: Int) {
        val intent = Intent(activity, ScanActivity::class.java)
        intent.putExtra("selectContent", preference)
        intent.putExtra("file_path", createImageFile())
        intent.putExtra("image_count", 30)
        startActivityForResult(intent, REQUEST_CODE)
    }


    /**
     * The insert runs on the disk executor and is skipped when the file is missing or FOLDER_ID is
     * null. The new row reaches the grid through the LiveData observer, not through this method.
     */
    internal fun addItemToTop(item: String, isLast: Boolean) {
        AppExecutors.getInstance().diskIO().execute(object : Runnable {
            override fun run() {
                val file = File(item)
                if (file.exists() && FOLDER_ID != null) {
                    val fileModel = getFileModel(item, FOLDER_ID!!)
                    mAppDatabase?.fileDao()?.addFileToFolder(fileModel)
                } else {
                    Log.d(TAG, "FileNotFound! ${file.absolutePath}")
                }
            }
        })
        // Runs on the caller's thread right away, without waiting for the queued insert.
        if (activity is MainActivity)
            (activity as MainActivity).updateLatestImageUri(FOLDER_ID, item)

    }

    /**
     * Save is only reached with at least one item selected; the confirmation calls
     * processSaveFile.
     */
    private fun saveAlert() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("Are you sure you want to save these files?")

        builder.setPositiveButton("Yes") { di, i ->
            processSaveFile()
        }
        builder.setNegativeButton("cancel", SaveAlertCancelListener)
        builder.show()
    }

    private object SaveAlertCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    /**
     * The selection is captured on the calling thread before the executor runs, so the later reset
     * cannot empty the list being saved.
     */
    private fun processSaveFile() {
        val allFilesToBeSaved = arrayListOf<FileModel>()
        val selectedFile = getSelectedList()
        AppExecutors.getInstance().diskIO().execute(object : Runnable {
            override fun run() {
                allFilesToBeSaved.addAll(selectedFile)
                SaveFiles().execute(allFilesToBeSaved)
                resetSelectionState()

            }
        })
    }

    /**
     * Blank input shows a snackbar and keeps the old name. Otherwise the database rename is
     * queued, and the local name and title change immediately.
     */
    private fun renameFolderDialog(folderId: String, name: String?) {
        DialogUtils.getInstance().createCustomDialog(
            activity,
            R.string.rename,
            R.string.enter_file_name
        ).input(getString(R.string.example), name, object : MaterialDialog.InputCallback {
            override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
                if (StringUtils.getInstance().isEmpty(input)) {
                    StringUtils.getInstance().showSnackbar(activity, R.string.snackbar_name_not_blank)
                } else {
                    val name = input.toString()
                    renameFolder(folderId, name)
                    // Saves and copies made after this point use the new name when building the
                    // folder path.
                    CURRENT_FOLDER_NAME = name
                    toolBar.title = name
                    resetSelectionState()
                }
            }
        }).show()
    }

    internal fun isSearchOpen(): Boolean {
        if (search_view != null) {
            return search_view.isSearchOpen
        }
        return false
    }

    /**
     * search_view is accessed without a null check here, unlike isSearchOpen, so it must only be
     * called while the view exists.
     */
    internal fun closeSearch() {
        search_view.closeSearch()
    }

    /**
     * Runs on the disk executor. The remote rename is attempted only when this fragment was opened
     * with a folder model.
     */
    private fun renameFolder(folderId: String, name: String) {
        AppExecutors.getInstance().diskIO().execute(object : Runnable {
            override fun run() {
                mAppDatabase?.fileDao()?.apply {
                    updateFolderName(folderId, name)
                }
                currentFolderModel?.apply {
                    renameGoogleDriveFile(this, name)

                }
            }
        })
    }

    /**
     * Offers crop, delete and share for one file, plus a refresh option only when has_synced is
     * true. Every item carries the file model, so the click listener knows its target.
     */
    private fun showSingleEditBottomSheet(fileModel: FileModel?) {
        val builder = BottomSheet.Builder(context!!)
        val sheet = layoutInflater.inflate(R.layout.bottom_sheet_share_file, null)
        val mAdapter = CustomAdapter<ShareTypes>(onEditBottomSheetClickListener)
        mAdapter.customRecyclerViewListener = shareRecyclerViewListener
        val textView = sheet.findViewById<TextView>(R.id.tvShareHead)
        textView.text = "Edit File:"
        val rvSheetList = sheet.findViewById<RecyclerView>(R.id.rvShareTypes)
        rvSheetList.adapter = mAdapter
        rvSheetList.layoutManager = LinearLayoutManager(rvSheetList.context)
        val items = arrayListOf<ShareTypes>()
        items.add(ShareTypes(R.drawable.ic_crop_fancy, "Crop Image", "type_crop", false, fileModel))
        items.add(ShareTypes(R.drawable.ic_delete_fancy, "Delete Image", "type_delete", false, fileModel))
        items.add(ShareTypes(R.drawable.ic_share_fancy, "Share Image", "type_share", false, fileModel))
        if (fileModel?.has_synced == true) {
            items.add(ShareTypes(R.drawable.ic_sync_file, "Refresh from Google Drive", "sync_file", false, fileModel))
        }
        mAdapter.addItems(items)
        builder.setView(sheet)
        builder.show()
    }

    /**
     * Built with this fragment so the handler can call back into it.
     */
    private val onEditBottomSheetClickListener: OnShareTypeClickListener = FileEditBottomSheetClickListener(this)

    /**
     * Rebinds the rows with the model's file_id without changing any data, so the adapter redraws
     * them.
     */
    internal fun refreshUriInList(fileModel: FileModel?) {
        if (fileAdapter != null) {
            fileAdapter?.getItems()?.filter {
                it.file_id == fileModel?.file_id
            }?.forEach {
                fileAdapter?.getItems()?.indexOf(it)?.apply {
                    if (this != -1) {
                        fileAdapter?.notifyItemChanged(this)
                    }
                }
            }
        }
    }

    /**
     * The database delete is queued, the remote delete uses gdrive_id when a Drive helper is
     * available, and the local file is removed on the calling thread. Both remote listeners ignore
     * the outcome.
     */
    private fun deleteFileModel(fileModel: FileModel) {
        AppExecutors.getInstance().diskIO().execute(object : Runnable {
            override fun run() {
                mAppDatabase?.fileDao()?.deleteFileModel(fileModel)
            }
        })
        getGoogleDriveServiceHelper()?.deleteFiles(fileModel.gdrive_id)
            ?.addOnSuccessListener(DeleteFileSuccessListener)
            ?.addOnFailureListener(DeleteFileFailureListener)

        // A missing local file is skipped; the database and remote deletes are still issued.
        if (File(fileModel.uri).exists()) {
            File(fileModel.uri).delete()
        }
    }

    private object DeleteFileSuccessListener : OnSuccessListener<String?> {
        override fun onSuccess(result: String?) {
        }
    }

    private object DeleteFileFailureListener : OnFailureListener {
        override fun onFailure(e: Exception) {
        }
    }

    private fun setUpLocalList() {
    }

    /**
     * Both options carry shareAll, so the click handler knows whether to use every item or just
     * the selection.
     */
    private fun showShareTypeBottomSheet(shareAll: Boolean) {
        val builder = BottomSheet.Builder(context!!)
        val sheet = layoutInflater.inflate(R.layout.bottom_sheet_share_file, null)
        val mAdapter = CustomAdapter<ShareTypes>(onShareTypeClickListener)
        mAdapter.customRecyclerViewListener = shareRecyclerViewListener
        val rvSheetList = sheet.findViewById<RecyclerView>(R.id.rvShareTypes)
        rvSheetList.adapter = mAdapter
        rvSheetList.layoutManager = LinearLayoutManager(rvSheetList.context)
        val items = arrayListOf<ShareTypes>()
        items.add(ShareTypes(R.drawable.ic_picture_fancy, "Share Image", "share_type_image", shareAll))
        items.add(ShareTypes(R.drawable.ic_pdf_fancy, "Share Pdf", "share_type_pdf", shareAll))
        mAdapter.addItems(items)
        builder.setView(sheet)
        builder.show()
    }

    /**
     * Each branch sets SHARE_FILE before starting. Only the PDF path reads it later, in
     * onPDFCreatedInterface.
     */
    private val onShareTypeClickListener = object : OnShareTypeClickListener {
        override fun onShareTypeClick(shareTypes: ShareTypes?) {
            // Sharing as a PDF sets SHARE_FILE, so the new PDF goes to the share sheet.
            if (shareTypes?.share_type == "share_type_pdf") {
                if (shareTypes.share_All) {
                    if (fileAdapter != null) {
                        SHARE_FILE = true
                        createListAndGeneratePdf(fileAdapter!!.getItems(), R.string.share_file, "share_type_pdf")
                    }
                } else {
                    SHARE_FILE = true
                    shareAs("share_type_pdf")
                }
            } else if (shareTypes?.share_type == "share_type_image") {
                if (shareTypes.share_All) {
                    if (fileAdapter != null) {
                        SHARE_FILE = true
                        createListAndGeneratePdf(fileAdapter!!.getItems(), R.string.share_file, "share_type_image")
                    }
                } else {
                    SHARE_FILE = true
                    shareAs("share_type_image")
                }
            }
        }
    }

    /**
     * Shared by both the share and the edit bottom sheets to supply row layouts.
     */
    private val shareRecyclerViewListener: CustomRecyclerViewListener<ShareTypes> = FileShareRecyclerViewListener()

}
