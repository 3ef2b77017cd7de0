/*
 * Shows the list of scanned-document folders from the app database and runs capturing, selecting,
 * sharing, saving, deleting and cloud-syncing them. Each time the observed folder list changes, a
 * copy of it is padded with extra rows and handed to a CustomAdapter. The extra rows are an
 * enable-sync banner, a share row and a top ad, and view_type tells them apart. The adapter's
 * listeners route clicks back into this fragment. Images from the camera or scan activities come
 * back through onActivityResult and are written under a new folder path. They are then inserted
 * into the database on the disk executor, which triggers the observer to rebuild the list.
 * Selection mode is per-row state (isSelectionAllowed, isSelected) that
 * enableDisableSelectableList sets on the UI thread and that the bottom navigation actions read
 * through getSelectedList, while sync progress arrives as EventBus messages between onStart and
 * onStop.
 */
package com.valtavio.camscanner.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.android.qrcodescannermodule.QRScannerActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.esafirm.imagepicker.model.Image
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.zxing.integration.android.IntentIntegrator
import com.valtavio.camscanner.MainActivity
import com.valtavio.camscanner.R
import com.valtavio.camscanner.activity.SettingActivity
import com.valtavio.camscanner.activity.base.BaseFragment
import com.valtavio.camscanner.activity.base.GoogleLoginActivity
import com.valtavio.camscanner.adapter.BaseBindingAdapter
import com.valtavio.camscanner.adapter.CustomAdapter
import com.valtavio.camscanner.database.AppDatabase
import com.valtavio.camscanner.database.AppExecutors
import com.valtavio.camscanner.listener.CustomRecyclerViewListener
import com.valtavio.camscanner.listener.OnFolderClickListener
import com.valtavio.camscanner.listener.OnShareTypeClickListener
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.model.MessageEvent
import com.valtavio.camscanner.model.ShareTypes
import com.valtavio.camscanner.service.CloudSyncService
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper
import com.valtavio.camscanner.utils.DialogUtils
import com.valtavio.camscanner.utils.OnPDFCreatedInterface
import com.valtavio.camscanner.utils.StringUtils
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.scanlibrary.CameraActivity
import com.scanlibrary.LogHelper
import com.scanlibrary.ScanActivity

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.michaelbel.bottomsheet.BottomSheet

/**
 * The fragment is its own bottom-navigation listener, so the selection bar that initFolderView
 * wires up is handled by onNavigationItemSelected here.
 */
class FolderFragment : BaseFragment(), BottomNavigationView.OnNavigationItemSelectedListener {
    companion object {
        var TAG: String = FolderFragment::class.java.simpleName

        fun newInstance(): FolderFragment = FolderFragment()
    }

    /**
     * Stays null until initFolderView runs; the code that reads it guards with null checks, so
     * anything arriving before the view is set up does nothing.
     */
    private var folderAdapter: CustomAdapter<FolderModel>? = null
    internal var isPreparingFilesForSync: Boolean = false
    /**
     * Assigned in initFolderView; database calls go through ?. and are skipped while it is still
     * null.
     */
    internal var mAppDatabase: AppDatabase? = null
    /**
     * Shared by the camera and scan activities; onActivityResult tells their results apart by
     * which extra key the returned Intent carries, not by the request code.
     */
    private val REQUESTCODE = 99
    /**
     * Records files already handed on, matched by file_id in isExistInRequestList; only
     * alterRequestFileModelList adds to it and nothing here removes entries.
     */
    private var requestFileModelList = mutableListOf<FileModel>()
    /**
     * Bridges the folder adapter to this fragment: it reports each row's view_type, picks its
     * layout and toggles the empty-state view.
     */
    private val customRecyclerViewListener = object : CustomRecyclerViewListener<FolderModel> {
        override fun getItemViewType(model: FolderModel): Int {
            return model.view_type
        }

        // The empty view shows only when the adapter reports zero rows; any row, even a banner or
        // share row alone, hides it.
        override fun setListSize(sizeToSet: Int) {
            if (sizeToSet == 0) {
                requireView().findViewById<ConstraintLayout>(R.id.clEmptyView)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clEmptyView)?.visibility = View.GONE
            }

        }

        // Maps the view_type values assigned in setDataToList and refreshTopBannerAdLayout: 0
        // folder, 1 share row, 2 enable-sync banner, 3 text ad, 4 image ad; any other value falls
        // back to the empty item layout.
        override fun getViewLayout(type: Int): Int {
            if (type == 0) {
                return R.layout.item_folder
            } else if (type == 1) {
                return R.layout.item_share
            } else if (type == 2) {
                return R.layout.layout_enable_cloud_sync_snackbar
            } else if (type == 3) {
                return R.layout.item_custom_text_ad
            } else if (type == 4) {
                return R.layout.item_custom_text_image
            } else {
                return R.layout.item_empty
            }
        }
    }

    private val onFolderClickListener = object : OnFolderClickListener {
        // While selection mode is on, a tap flips the row's selection; otherwise the host
        // MainActivity opens the folder, and a null model also reaches that branch.
        override fun onFolderClick(folderModel: FolderModel?) {
            if (folderModel != null && folderModel.isSelectionAllowed) {
                toggleSelection(folderModel)
            } else if (activity is MainActivity) {
                (activity as MainActivity).showChildFragment(folderModel)
            }
        }

        override fun onFolderLongClick(folderModel: FolderModel?) {
            // Only real folder rows (view_type 0) that are not already selectable start selection
            // mode, with the long-pressed folder preselected.
            if (folderModel != null && folderModel.view_type == 0 && !folderModel.isSelectionAllowed) {
                enableDisableSelectableList(folderModel, true, false)
            }
        }

        override fun onShareClick(folderModel: FolderModel?) {
            shareApp()
        }

        override fun onEnableCloudSyncClick() {

            // Without a signed-in Google account, the host is asked to show its login popup and no
            // preferences change.
            val account = GoogleSignIn.getLastSignedInAccount(activity)

            if (account?.account == null) {
                if (activity is GoogleLoginActivity) {
                    (activity as GoogleLoginActivity).showGoogleLoginPopup()
                }
            } else {
                if (folderAdapter != null) {
                    // Iterates a filtered copy and removes by index so the live adapter list is
                    // not modified while it is being walked. For [ad, sync, f1] the sync row at
                    // index 1 is removed. The two sync preferences and the toast happen only when
                    // such a row was found.
                    val items = folderAdapter!!
                        .getItems().toList().filter {
                            it.view_type == 2
                        }

                    for (folderModel in items) {
                        val indexOfItem = folderAdapter!!.getItems().indexOf(folderModel)
                        if (indexOfItem != -1) {
                            folderAdapter!!.getItems().removeAt(indexOfItem)
                            folderAdapter!!.notifyItemRemoved(indexOfItem)
                            SharedPreferencesHelper.hasSyncEnabled(true)
                            SharedPreferencesHelper.syncOnFileAdded(true)
                            folderAdapter?.notifyDataSetChanged()
                            Toast.makeText(
                                context,
                                "Cloud Sync Enabled!",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }

        override fun onTopBannerAdClick(folderModel: FolderModel?) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // A null or unhandled URL makes parse or startActivity throw, and the catch below
                // swallows it, so the tap simply does nothing.
                intent.data = Uri.parse(folderModel?.top_banner_ad_source_url)
                startActivity(intent)
            } catch (ignored: Exception) {

            }

        }

        override fun checkSyncStatusForFolder(
            model: FolderModel?,
            syncLayout: ViewGroup,
            isClicked: Boolean
        ) {
            // Starts a sync only if sync is enabled, auto-sync on file add is on or the user
            // tapped, the row is not in selection mode, and the search view is closed.
            if (SharedPreferencesHelper.hasSyncEnabled()) {
                if (SharedPreferencesHelper.syncOnFileAdded() || isClicked) {
                    if (model != null && !model.isSelectionAllowed) {
                        val materialSearchView = requireView().findViewById<MaterialSearchView>(R.id.search_view)
                        if (materialSearchView != null && !materialSearchView.isSearchOpen) {
                            syncFiles(model, isClicked)
                            return
                        }
                    }
                    // This log line runs whenever the sync is not started inside this branch,
                    // whatever the reason.
                    LogHelper.debug(TAG, "Search is open!")
                }

            } else {
                // With sync disabled, the row's auto-sync flag is cleared so the binding adapter
                // draws the layout as disabled.
                model?.has_sync_on_file_added_enabled = false
                BaseBindingAdapter.enableDisableSync(syncLayout, model)
            }
        }

        override fun onStopSyncClicked(model: FolderModel?, syncLayout: ViewGroup) {
            // Stops the whole CloudSyncService, not only this folder, then resets this row's flags
            // so its layout shows no progress.
            requireContext().stopService(Intent(context, CloudSyncService::class.java))
            setSyncAsStopped(model, syncLayout)
        }
    }

    /**
     * Always returns true, so every menu click counts as consumed, including ids not matched here.
     */
    private val onMenuItemClickListener = Toolbar.OnMenuItemClickListener {


        if (it?.itemId == R.id.action_setting) {
            SettingActivity.callSettingActivity(activity)
        } else if (it?.itemId == R.id.action_search) {
            requireView().findViewById<MaterialSearchView>(R.id.search_view).showSearch(true)
        }else if (it?.itemId == R.id.action_qrscan) {
            callQrScanActivity()
        }
        true
    }
    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The camera and gallery buttons act only if the permission check passes; the check is
            // left to return false when it must first ask the user.
            if (v?.id == R.id.btnCamera) {
                if (isCameraPermissionGranted()) openCamera()
            } else if (v?.id == R.id.btnGallery) {
                if (isStoragePermissionGranted(1)) openGallery()
            } else if (v?.id == R.id.tvSelectAll) {
                // Works as a toggle: with 3 folders and all 3 selected it clears every selection
                // but stays in selection mode (enable true); otherwise it selects every row.
                if (getOnlyFolderItems().size == getSelectedList().size) {
                    enableDisableSelectableList(null, true, false)
                } else {
                    enableDisableSelectableList(null, true, true)
                }
            }
        }

    }

    private val queryTextListener = object : MaterialSearchView.OnQueryTextListener {
        override fun onQueryTextChange(searchText: String?): Boolean {
            // Trimmed text goes to the adapter filter, and false is returned so the search view
            // also applies its default handling; a null query or missing adapter returns true and
            // filters nothing.
            val newText = searchText?.trim()
            if (newText != null && folderAdapter!=null) {
                folderAdapter!!.getFilter().filter(newText)
                return false
            }
            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            return true
        }
    }

    internal val onPDFCreatedInterface = object : OnPDFCreatedInterface {

        override fun onPDFCreated(success: Boolean, path: String?) {
            // The progress bar is hidden first, so it goes away even when path is null; in that
            // case nothing else runs, not even the failure snackbar.
            hideProgressBar()
            path?.let { path ->
                if (!success) {
                    StringUtils.getInstance().showSnackbar(activity, R.string.snackbar_folder_not_created)
                    return
                }
                // Leaves selection mode before sharing or saving. SHARE_FILE is set just before
                // the request: true from the share sheet, false from the create-PDF action.
                enableDisableSelectableList(null, false, false)
                if (SHARE_FILE) {
                    sharePdfFile(File(path))
                } else {
                    pdfSuccess(path)
                }
                // PDF options are set up again after each finished creation, the same way
                // onViewCreated does at startup.
                initPdfOptions()
            }
        }

        override fun onPDFCreationStarted() {
            showProgressBar("Saving Pdf...")
        }
    }

    private val shareRecyclerViewListener: CustomRecyclerViewListener<ShareTypes> =
        FolderShareRecyclerViewListener()

    private val onShareTypeClickListener = object : OnShareTypeClickListener {

        override fun onShareTypeClick(shareType: ShareTypes?) {
            // Both share types set SHARE_FILE to true, so the resulting PDF or images are shared
            // rather than saved; unknown types are ignored.
            if (shareType?.share_type == "share_type_pdf") {
                SHARE_FILE = true
                shareAs("share_type_pdf")
            } else if (shareType?.share_type == "share_type_image") {
                SHARE_FILE = true
                shareAs("share_type_image")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_folder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initFolderView comes last and creates the adapter and database handle; the listeners
        // registered before it reach the adapter only through null checks.
        super.onViewCreated(view, savedInstanceState)
        initPdfOptions()
        setListener()
        initToolBar()
        initFolderView()
    }

    private fun initToolBar() {
        // The toolbar's menu clicks go to onMenuItemClickListener; a missing toolbar is skipped
        // through ?.
        val toolBar = requireView().findViewById<Toolbar>(R.id.toolBar)
        toolBar?.apply {
            setTitle(getString(R.string.app_name))
            setTitleTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            setTitleTextAppearance(requireContext(), R.style.toolBarAppearance)
            inflateMenu(R.menu.menu_home)
            setOnMenuItemClickListener(onMenuItemClickListener)
        }
    }

    /**
     * Returns true only when an ad row was inserted at index 0 of the given list. The old ad is
     * removed from the adapter's current items, not from this list. An empty or null list gets no
     * ad, and any exception is swallowed, giving false.
     */
    internal fun refreshTopBannerAdLayout(folderModelList: MutableList<FolderModel>?): Boolean {

        try {
            if (SharedPreferencesHelper.showTopFeedAd()) {

                //removing remainings as it may be changed
                removeTopBannerAd()

                // An ad is added only for a non-empty list and only for the types "text" or
                // "image"; any other type leaves the list without an ad.
                if (folderModelList != null && folderModelList.size > 0) {
                    if (SharedPreferencesHelper.getFeedTopAdType() == "text") {
                        // The fixed id "234TopBannerAd" is how removeTopBannerAd finds this row
                        // again on the next refresh.
                        val topFeedAdModel = FolderModel("234TopBannerAd")
                        topFeedAdModel.top_banner_ad_text = SharedPreferencesHelper.getFeedTopAdText()
                        topFeedAdModel.top_banner_ad_source_url = SharedPreferencesHelper.getFeedTopSourceUrl()
                        topFeedAdModel.view_type = 3
                        folderModelList.add(0, topFeedAdModel)
                        return true
                    } else if (SharedPreferencesHelper.getFeedTopAdType() == "image") {
                        //display ad Image
                        val topFeedAdModel = FolderModel("234TopBannerAd")
                        topFeedAdModel.top_banner_ad_image = SharedPreferencesHelper.getFeedTopImageUrl()
                        topFeedAdModel.top_banner_ad_source_url = SharedPreferencesHelper.getFeedTopSourceUrl()
                        topFeedAdModel.view_type = 4
                        folderModelList.add(0, topFeedAdModel)
                        return true
                    }
                }
            }
            else {
                removeTopBannerAd()
            }
        } catch (ignored: Exception) {

        }

        return false

    }

    /**
     * Finds ad rows by their fixed folder_id in a copy, then removes each by index from the live
     * list, notifying the adapter once per removal.
     */
    private fun removeTopBannerAd() {
        try {

            folderAdapter?.let{ folderAdapter->
                val adItem = folderAdapter.getItems().toList().filter {
                    it.folder_id == "234TopBannerAd"
                }
                for (item in adItem) {
                    val indexOfItem = folderAdapter.getItems().indexOf(item)
                    if (indexOfItem != -1) {
                        folderAdapter.getItems().removeAt(indexOfItem)
                        folderAdapter.notifyItemRemoved(indexOfItem)
                    }
                }
            }
        } catch (ignored: Exception) {

        }

    }


    private fun initFolderView() {

        requireView().findViewById<BottomNavigationView>(R.id.selectionBottomNavigationBar)?.setOnNavigationItemSelectedListener(
            this
        )

        // The database handle must exist before the observer below runs, because sync, rename and
        // delete use it later.
        this.mAppDatabase = AppDatabase.getInstance(requireContext())

        // Folder clicks from every row type go to onFolderClickListener; layouts and the empty
        // view come from customRecyclerViewListener.
        folderAdapter = CustomAdapter<FolderModel>(onFolderClickListener)
        folderAdapter?.customRecyclerViewListener = customRecyclerViewListener

        requireView().findViewById<RecyclerView>(R.id.rvFolderList)?.apply {
            // With no item animator, setItem and notifyItemChanged calls redraw rows without
            // change animations.
            itemAnimator = null
            adapter = folderAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // The fragment itself is the lifecycle owner, so updates are delivered while it is at
        // least started and stop when it is destroyed.
        mAppDatabase?.fileDao()?.getAllFolders()?.observe(this, object : Observer<List<FolderModel>> {
            override fun onChanged(folderModelList: List<FolderModel>?) {
                if (folderAdapter != null && folderModelList!=null) {
                    // Work on a copy so the header/footer rows never end up in the observed list itself
                    setDataToList(folderModelList.toMutableList())
                }
            }
        })

    }

    /**
     * Builds the rows shown to the user. With 3 folders, sync off and a text ad: [f1, f2, f3]
     * becomes [sync, f1, f2, f3], then [sync, f1, f2, f3, share], then [ad, sync, f1, f2, f3,
     * share].
     */
    private fun setDataToList(folderModelList: MutableList<FolderModel>?) {
        if (folderModelList != null) {
            if (folderModelList.size > 0) {
                if (!SharedPreferencesHelper.hasSyncEnabled()) {
                    val layoutTypeEnabledSync = FolderModel("")
                    layoutTypeEnabledSync.view_type = 2
                    folderModelList.add(0, layoutTypeEnabledSync)
                }
                val layoutTypeShare = FolderModel("")
                layoutTypeShare.view_type = 1
                folderModelList.add(layoutTypeShare)
            } else {
                // With no folders yet and a signed-in account, the service is started instead of
                // adding header rows.
                val account = GoogleSignIn.getLastSignedInAccount(context)
                if (account?.account != null) {
                    startService()
                }
            }

            // The ad is added last, so it always lands above the enable-sync banner.
            refreshTopBannerAdLayout(folderModelList)
            folderAdapter?.setDataForFolderModel(folderModelList)
        }

    }

    /**
     * Every row whose folder_id matches gets the new uri, and setItem pushes the change to the
     * adapter; a null id or missing adapter does nothing.
     */
    internal fun updateLatestImageUri(updateItemId: String?, newImageUrl: String?) {
        if (folderAdapter?.getItems() != null && updateItemId != null) {
            val items = folderAdapter!!.getItems().toList().filter {
                it.folder_id == updateItemId
            }
            for (item in items) {
                val indexOfItem = folderAdapter!!.getItems().indexOf(item)
                if (indexOfItem != -1) {
                    folderAdapter?.let { folderAdapter ->
                        item.uri = newImageUrl
                        folderAdapter.setItem(indexOfItem, item)
                    }
                }
            }
        }
    }

    /**
     * Clears both sync flags and passes null as the third argument, so the layout is drawn as
     * neither syncing nor synced.
     */
    private fun setSyncAsStopped(model: FolderModel?, syncLayout: ViewGroup) {
        model?.is_syncing = false
        model?.has_folder_synced = false
        BaseBindingAdapter.setUpSyncStatus(syncLayout, model, null)
    }

    private fun syncFiles(model: FolderModel?,isClicked: Boolean) {
        // Runs on the disk thread: the folder is marked ready for sync in the database before
        // preparation starts, so the preparation pass can see it.
        AppExecutors.getInstance().diskIO().execute(Runnable {
            model?.folder_id?.let {
                mAppDatabase?.fileDao()?.updateFolderReadyForSync(it, true)
                prepareTablesForGoogleDriveSync()
            }
        })
    }

    // Gives Drive ids to the files and folders that are ready for sync, then starts the sync
    // service.
    private fun prepareTablesForGoogleDriveSync() {
        // Allows only one preparation pass at a time; FolderDriveSyncRunnable clears the flag.
        if (isPreparingFilesForSync) return
        // The flag is set before the runnable is queued, so a second call arriving in the meantime
        // returns early.
        isPreparingFilesForSync = true

        AppExecutors.getInstance().diskIO().execute(FolderDriveSyncRunnable(this))
    }

    /**
     * Sync events are delivered on the main thread, so updateFolderSyncStatus can touch the
     * adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        updateFolderSyncStatus(event.type, event.folderModel)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so sync events sent while the fragment
        // is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Updates every row whose folder_id matches the event's folder. "started" and "ongoing" mean
     * syncing; "uploaded" means synced. Any other status leaves the flags as they are, but the row
     * is still re-set in the adapter.
     */
    private fun updateFolderSyncStatus(syncStatus: String?, folderModel: FolderModel?) {
            folderAdapter?.let { folderAdapter->
                val folderModelItems = folderAdapter.getItems().toList().filter {
                    it.folder_id == folderModel?.folder_id
                }

                for (folderItem in folderModelItems) {
                    val indexOfItem = folderAdapter.getItems().indexOf(folderItem)
                    if (indexOfItem != -1) {
                        when (syncStatus) {
                            "started" -> {
                                folderItem.is_syncing = true
                                folderItem.has_folder_synced = false
                            }
                            "ongoing" -> {
                                folderItem.is_syncing = true
                                folderItem.has_folder_synced = false
                            }
                            "uploaded" -> {
                                folderItem.is_syncing = false
                                folderItem.has_folder_synced = true
                            }
                        }
                        folderAdapter.setItem(indexOfItem, folderItem)
                    }
                }
            }

    }

    /**
     * Matching is by file_id, so a different FileModel object with the same id counts as already
     * requested.
     */
    private fun isExistInRequestList(source: FileModel): Boolean {
        val fileModel = requestFileModelList.toList().filter {
            it.file_id == source.file_id
        }
        for (item in fileModel) {
            val indexOfItem = requestFileModelList.indexOf(item)
            if (indexOfItem != -1) return true
        }
        return false
    }

    /**
     * Mutates and returns the same list instance. With {a} already requested and input [a, b], the
     * result is [b] and the requested set becomes {a, b}.
     */
    private fun alterRequestFileModelList(fileModelList: MutableList<FileModel>): MutableList<FileModel> {
        val removeItems = fileModelList.toList()
        for (item in removeItems) {
            if (isExistInRequestList(item)) {
                fileModelList.remove(item)
            } else {
                requestFileModelList.add(item)
            }
        }
        return fileModelList
    }

    /**
     * Flips each row that matches the model's folder_id, redraws it and refreshes the counter and
     * menu.
     */
    private fun toggleSelection(model: FolderModel?) {
                folderAdapter?.let { folderAdapter ->
                    val list = folderAdapter.getItems()
                    val items = list.toList().filter {
                        it.folder_id == model?.folder_id
                    }
                    for (item in items) {
                        item.isSelected = !item.isSelected
                        val indexOfItem = list.indexOf(item)
                        if (indexOfItem != -1) {
                            folderAdapter.notifyItemChanged(indexOfItem)
                            showSelectedCount()
                        }
                    }
                }
    }

    internal fun enableDisableSelectableList(model: FolderModel?, enable: Boolean, selectAll: Boolean) {
        // Posted to the UI thread because callers such as processSaveFile run on the disk
        // executor.
        activity?.runOnUiThread(Runnable {
                folderAdapter?.let { folderAdapter ->
                    val list = folderAdapter.getItems()
                    for (item in list.toList()) {
                        // Without selectAll, only the row matching model's folder_id ends up
                        // selected and all others are cleared; with selectAll, every row is
                        // marked, banner and share rows too.
                        if (!selectAll) {
                            if (item.folder_id == model?.folder_id) {
                                LogHelper.debug(
                                    TAG,
                                    "Data - " + item.folder_id + " " + model?.folder_id + " " + enable
                                )
                                item.isSelected = true
                            } else {
                                item.isSelected = false
                            }
                        } else {
                            item.isSelected = true
                        }

                        // This flag is what isSelectorModeActive and the click handlers read to
                        // tell whether selection mode is on.
                        item.isSelectionAllowed = enable
                        val indexOfItem = list.indexOf(item)
                        if (indexOfItem != -1 && activity!=null) folderAdapter.notifyItemChanged(
                            indexOfItem
                        )
                    }
                }
            // The toolbar, bottom bar and buttons change only after all rows are updated, so
            // showSelectedCount counts the new state.
            enableDisableSelectorMode(enable)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with a missing Intent, missing extras or a cancelled result are ignored.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
            if (data.extras != null && data.extras!!.containsKey("scannedResult")) {
                val uri = data.extras?.getParcelable<Uri>("scannedResult")
                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(
                        activity?.contentResolver, uri
                    )
                    // The scanned image's content Uri is deleted once the bitmap is in memory, and
                    // the copy is saved under a new folder name.
                    activity?.contentResolver?.delete(uri!!, null, null)
                    saveImageToMemory(bitmap, this.getNewFolderName())
                    clearTempImages()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            } else if (data.extras!!.containsKey("selected_image_list")) {
                // All picked images share one folder name, worked out once before the loop, so
                // they land in the same new folder.
                val images = data.extras?.get("selected_image_list") as List<Image>
                val totalImages = images.size
                val folderName = this.getNewFolderName()
                for (i in images.indices) {
                    val image = images[i]
                    // For 3 images, isLast is true only when i is 2.
                    val isLast = (totalImages - 1 == i)
                    copyImageToRootFolder(image.path, isLast, folderName)
                }

            }
        }

    }

    private fun copyImageToRootFolder(
        fileUrl: String?,
        isLast: Boolean,
        folderName: String
    ) {
        LogHelper.debug(FileFragment.TAG, "Actual FileUrl - " + fileUrl)

        // A null path or detached fragment returns before any folder is created.
        if (fileUrl == null || activity == null) return

        var fileName = this.getFileName()
        var fromFile = File(fileUrl)

        // The folder tree is created if missing, and an empty destination file is made before the
        // copy.
        val folder = File(getRootFolderLocation(folderName))
        if (!folder.exists()) folder.mkdirs()

        var folderPath = folder.absolutePath + "/" + fileName

        var toFile = File(folderPath)

        try {
            if (!toFile.exists()) toFile.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {

            // Copies in 1024-byte chunks until read returns -1 at end of file. When the source is
            // missing, nothing is copied and no database row is added.
            if (fromFile.exists()) {

                val `in` = FileInputStream(fromFile)
                val out = FileOutputStream(toFile)

                val buffer = ByteArray(1024)

                var read: Int = `in`.read(buffer);
                while (read > 0) {
                    out.write(buffer, 0, read)
                    read = `in`.read(buffer)
                }

                `in`.close()
                out.close()

                // write the output file (You have now copied the file)

                addItemToTop(toFile.toString(), folderName)
            }

        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Shows a progress bar at once; the coroutine on Main hides it on both success and failure.
     */
    private fun saveImageToMemory(image: Bitmap, folderName: String) {
        showProgressBar("Saving Image...")
        GlobalScope.launch(Dispatchers.Main) {
            var fileName = getFileName()
            val dataRootFile = File(getRootFolderLocation(folderName))
            dataRootFile.mkdirs()

            val file = File(dataRootFile, fileName)

            try {
                // Encoding and writing run off the main thread.
                withContext(Dispatchers.IO) {
                    val out = FileOutputStream(file)
                    image.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush();
                    out.close();
                }
                // The database row is added only after the JPEG (quality 100) has been fully
                // written and closed.
                val path = dataRootFile.absolutePath + "/" + fileName
                addItemToTop(path, folderName)
                hideProgressBar()
            } catch (e: Exception) {
                hideProgressBar()
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on the disk thread. A path that no longer exists is logged and skipped; otherwise a
     * file row and then a folder row are inserted under a single folder id, and the observer in
     * initFolderView refreshes the list.
     */
    internal fun addItemToTop(item: String, folderName: String) {
        AppExecutors.getInstance().diskIO().execute(Runnable {
            val imageFile = File(item)

            if (!imageFile.exists()) {
                Log.d(FileFragment.TAG, "FileNotFound! " + imageFile.absolutePath)
                return@Runnable
            }

            val folderId = getFolderId()
            mAppDatabase?.fileDao()?.addFileToFolder(getFileModel(item, folderId))
            mAppDatabase?.fileDao()?.insertFolderModel(getFolderModel(folderId, folderName))

        })

    }

    /**
     * Selection mode hides the banner ad and capture buttons and shows the selection toolbar,
     * bottom bar and counter; leaving it reverses each of these.
     */
    private fun enableDisableSelectorMode(enable: Boolean) {
        if (enable) {
            requireView().findViewById<LinearLayout>(R.id.bannerAdLayout)?.visibility = View.GONE
            requireView().findViewById<FloatingActionButton>(R.id.btnCamera)?.hide()
            requireView().findViewById<FloatingActionButton>(R.id.btnGallery)?.hide()
            requireView().findViewById<Toolbar>(R.id.selectionToolBar)?.visibility = View.VISIBLE
            requireView().findViewById<BottomNavigationView>(R.id.selectionBottomNavigationBar)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvSelectedCount)?.visibility = View.VISIBLE
            showSelectedCount()
        } else {
            requireView().findViewById<LinearLayout>(R.id.bannerAdLayout)?.visibility = View.VISIBLE
            requireView().findViewById<FloatingActionButton>(R.id.btnCamera)?.show()
            requireView().findViewById<FloatingActionButton>(R.id.btnGallery)?.show()
            requireView().findViewById<Toolbar>(R.id.selectionToolBar)?.visibility = View.GONE
            requireView().findViewById<BottomNavigationView>(R.id.selectionBottomNavigationBar)?.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvSelectedCount)?.visibility = View.GONE
        }
        // The search view is closed on both enter and exit, so filtered results never stay visible
        // after a mode change.
        closeSearch()
    }

    internal fun closeSearch() {
        requireView().findViewById<MaterialSearchView>(R.id.search_view).closeSearch()
    }

    /**
     * Guards against a missing search view by returning false instead of reading it.
     */
    internal fun isSearchOpen(): Boolean {
        return if (requireView().findViewById<MaterialSearchView>(R.id.search_view)!=null) {
            requireView().findViewById<MaterialSearchView>(R.id.search_view).isSearchOpen
        } else {
            return false
        }
    }

    /**
     * parentId, fileName and sharingType must be non-null. FolderShareRunnable reads the files
     * off the main thread: the PDF type goes to createPdf, the image type shares the images.
     */
    private fun getFileFromDbAndCreatePdf(
        parentId: String?,
        fileName: String?,
        sharingType: String?
    ) {
        // The !! conversions run here on the calling thread, before anything is queued on the disk
        // executor.
        AppExecutors.getInstance().diskIO().execute(FolderShareRunnable(this, parentId!!, sharingType!!, fileName!!))
    }

    private fun callQrScanActivity() {
        // Uses the host activity to launch the scanner screen, with any barcode format and free
        // rotation.
        val integrator= IntentIntegrator(activity)
        integrator.setCaptureActivity(QRScannerActivity::class.java)
        integrator.setOrientationLocked(false)
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
        integrator.setPrompt("Scanning with Bharat Scanner")
        integrator.setBeepEnabled(true)
        integrator.initiateScan()
    }

    /**
     * Tries a Custom Tab pinned to one browser package first; when that launch throws, it falls
     * back to any app that can view the URL, and shows a toast if none can.
     */
    private fun loadCustomChromeTab(url: String) {

        try {
            val intent = CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(ContextCompat.getColor(requireContext(), R.color.white))
                .setShowTitle(true)
                .build()

            // check if Chrome is available
            intent.intent.setPackage("com.android.chrome")
            intent.launchUrl(context, Uri.parse(url).normalizeScheme())
        } catch (ignore: Exception) {
            // No Chrome available, try other browsers
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme()))
            } catch (exc: Exception) {
                Toast.makeText(
                    activity,
                    "No application can handle this request."
                            + "\nPlease install a web browser Url",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        }

    }

    /**
     * Selection mode counts as active when any row, of any view type, has isSelectionAllowed set.
     */
    internal fun isSelectorModeActive(): Boolean {
        folderAdapter?.let { folderAdapter ->
            for (item in folderAdapter.getItems().toList()) {
                if (item.isSelectionAllowed) return true
            }
        }

        return false
    }

    /**
     * The three buttons share one click listener that switches on the view id.
     */
    private fun setListener() {

        requireView().findViewById<FloatingActionButton>(R.id.btnGallery)?.setOnClickListener(
            onClickListener
        )
        requireView().findViewById<FloatingActionButton>(R.id.btnCamera)?.setOnClickListener(
            onClickListener
        )
        requireView().findViewById<AppCompatTextView>(R.id.tvSelectAll)?.setOnClickListener(
            onClickListener
        )
        requireView().findViewById<MaterialSearchView>(R.id.search_view)?.setOnQueryTextListener(
            queryTextListener
        )
    }

    fun openGallery() {
        // Folder ids are refreshed before each capture so the result goes into a new folder.
        this.refreshFolderIds()
        showScanFragment()
    }

    fun openCamera() {
        this.refreshFolderIds()
        val intent = Intent(activity, CameraActivity::class.java)
        // Results come back to onActivityResult with the "scannedResult" extra.
        startActivityForResult(intent, REQUESTCODE)
    }

    private fun showScanFragment() {
        // The scan activity receives a fresh image path from createImageFile and returns picked
        // images under "selected_image_list".
        val intent = Intent(activity, ScanActivity::class.java)
        intent.putExtra("selectContent", 5)
        intent.putExtra("file_path", createImageFile())
        intent.putExtra("image_count", 30)
        startActivityForResult(intent, REQUESTCODE)
    }

    /**
     * Only folder rows are counted. With no folders and none selected the counts match, so the
     * label reads "Deselect All".
     */
    private fun showSelectedCount() {
        if (folderAdapter != null) {
            val folderItems = getOnlyFolderItems()
            val selectedCount = getSelectedList().size

            if (folderItems.size == selectedCount) {
                requireView().findViewById<AppCompatTextView>(R.id.tvSelectAll)?.text = "Deselect All"
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tvSelectAll)?.text = "Select All"

            }

            val navigationBar = requireView().findViewById<BottomNavigationView>(R.id.selectionBottomNavigationBar)
            val menu = navigationBar.menu
            // Edit is hidden first and then shown again only for zero or one selection. With 2
            // selected, create PDF, share and edit are all hidden, and other items keep their
            // visibility.
            menu.findItem(R.id.action_edit).isVisible = false
            if (selectedCount > 1) {
                menu.findItem(R.id.action_create_pdf).isVisible = false
                menu.findItem(R.id.action_share).isVisible = false
                menu.findItem(R.id.action_edit).isVisible = false
            } else {
                menu.findItem(R.id.action_create_pdf).isVisible = true
                menu.findItem(R.id.action_share).isVisible = true
                menu.findItem(R.id.action_edit).isVisible = true
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvSelectedCount)?.text = "$selectedCount Selected"
        }

    }

    /**
     * Returns a new list of the folder rows (view_type 0) with isSelected set; select all also
     * marks the banner and share rows.
     */
    internal fun getSelectedList(): ArrayList<FolderModel> {
        // Returns a fresh list, so later selection resets do not shrink it, though its rows are
        // the same objects the adapter holds.
        val selectedList = arrayListOf<FolderModel>()
        if (folderAdapter != null) {
            selectedList.addAll(folderAdapter!!.getItems().filter { item ->
                item.isSelected && item.view_type == 0
            })
        }

        return selectedList
    }

    /**
     * Returns a new list holding only view_type 0 rows; the banner, share and ad rows are left
     * out.
     */
    private fun getOnlyFolderItems(): MutableList<FolderModel> {
        val folderList = arrayListOf<FolderModel>()
        folderAdapter?.let { folderAdapter->
            val list = folderAdapter.getItems().toList()
            for(item in list){
                if (item.view_type == 0) folderList.add(item)
            }
        }

        return folderList
    }

    /**
     * Always returns true, so the tapped item is shown as chosen even when the action stops with a
     * toast.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_create_pdf -> {
                // Creating a PDF uses only the first selected folder, and its name becomes the
                // file name.
                SHARE_FILE = false;
                val selectedList = getSelectedList()
                if (selectedList.size > 0) {
                    getFileFromDbAndCreatePdf(
                        selectedList[0].folder_id,
                        selectedList[0].name,
                        "share_type_pdf"
                    )
                } else {
                    Toast.makeText(activity, "Please select atleast one item.", Toast.LENGTH_LONG)
                        .show()
                }
            }

            R.id.action_delete -> {
                // Delete asks for confirmation first and has no empty-selection check of its own.
                deleteFilesConfirmation()
            }

            R.id.action_edit -> {
                val selectedList = getSelectedList()
                if (selectedList.size > 0) {
                    renameFolderDialog(selectedList[0])
                } else {
                    Toast.makeText(activity, "Please select atleast one item.", Toast.LENGTH_LONG)
                        .show()
                }
            }
            R.id.action_save -> {
                if (getSelectedList().size > 0) {
                    saveAlert()
                } else {
                    Toast.makeText(activity, "Please select atleast one item.", Toast.LENGTH_LONG)
                        .show()
                }
            }
            R.id.action_share -> {
                showShareTypeBottomSheet(false)
            }
        }
        return true
    }

    private fun renameFolderDialog(folderModel: FolderModel) {
        val builder =
            DialogUtils.getInstance().createCustomDialog(
                activity,
                R.string.rename,
                R.string.enter_file_name
            )
        // The input is prefilled with the current folder name.
        builder.input(getString(R.string.example),
            folderModel.name,
            object : MaterialDialog.InputCallback {
                override fun onInput(
                    dialog: MaterialDialog,
                    input: CharSequence?
                ) {
                    // An empty name only shows a snackbar, and the folder and selection stay as
                    // they are.
                    if (StringUtils.getInstance().isEmpty(input)) {
                        StringUtils.getInstance().showSnackbar(
                            activity,
                            R.string.snackbar_name_not_blank
                        )
                    } else {
                        val name = input.toString()
                        renameFolder(folderModel, name)
                        resetSelectionState()
                    }
                }

            })
            .show()
    }

    private fun renameFolder(folderModel: FolderModel, name: String) {
        // The database update runs on the disk thread, while the Drive rename below starts right
        // away without waiting for it.
        AppExecutors.getInstance().diskIO().execute {
            mAppDatabase?.fileDao()?.updateFolderName(folderModel.folder_id, name)
        }

        LogHelper.debug(TAG, "Renaming FolderName - " + name)

        renameGoogleDriveFile(folderModel, name)
    }

    private fun saveAlert() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("Are you sure you want to save these files?")
        builder.setPositiveButton("Yes") { _, _ -> processSaveFile() }
        builder.setNegativeButton("cancel") { _, _ -> }
        builder.show()
    }


    /**
     * The selected folders are read on the calling thread, before the disk task runs; the file
     * list is then filled inside that task.
     */
    private fun processSaveFile() {
        val imagesPath = ArrayList<FileModel>()
        val selectedList = this.getSelectedList()

        AppExecutors.getInstance().diskIO().execute {

            for (file in selectedList) {
                val files = mAppDatabase?.fileDao()?.getFilesUriList(file.folder_id)
                if (files != null) imagesPath.addAll(files)
            }

            // Selection is reset only after the whole file list has been collected and passed to
            // SaveFiles.
            SaveFiles().execute(imagesPath)
            resetSelectionState()
        }
    }

    /**
     * The files are deleted only after "Yes"; "No" leaves everything unchanged.
     */
    private fun deleteFilesConfirmation() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("Are you sure you want to delete these files?")
        builder.setPositiveButton("Yes") { dialog, _ ->
            deleteSelectedFolders()
            dialog.dismiss()
        }
        builder.setNegativeButton("No") { _, _ -> }
        builder.show()
    }

    private fun deleteSelectedFolders() {
        val imagesPath = ArrayList<FileModel>()
        // The selection is copied before the background task starts, because resetSelectionState
        // below clears it straight away, long before deletion finishes.
        val selectedList = this.getSelectedList()

        AppExecutors.getInstance().diskIO().execute {

            for (folder in selectedList) {
                val gDriveId = folder.gdrive_id
                // Only folders that have a Drive id are deleted from Drive.
                gDriveId?.let { deleteFoldersFromGDrive(gDriveId) }
                val files = mAppDatabase?.fileDao()?.getFilesUriList(folder.folder_id)
                // The folder's file list is read before the folder row is deleted, so its files
                // can still be found and removed below.
                mAppDatabase?.fileDao()?.deleteFolderModel(folder.folder_id, true)
                if (files != null) imagesPath.addAll(files)
            }

            // Each file's database row is deleted, and the file on disk is removed only if it
            // exists.
            for (filePath in imagesPath.toList()) {

                val fileToBeDeleted = File(filePath.uri)
                Log.d(FileFragment.TAG, "DeleteFile - " + fileToBeDeleted.absolutePath)
                mAppDatabase?.fileDao()?.deleteFileModel(filePath)
                if (fileToBeDeleted.exists()) fileToBeDeleted.delete()

            }
        }
        // Runs right away on the calling thread, without waiting for the background deletion.
        resetSelectionState()
    }

    /**
     * Clears every selection and leaves selection mode in one step.
     */
    internal fun resetSelectionState() {
        enableDisableSelectableList(null, false, false)

    }

    protected fun getOnPDFCreatedInterface(): OnPDFCreatedInterface {
        return onPDFCreatedInterface
    }

    /**
     * Builds a new adapter and sheet on every call, offering image sharing first and PDF sharing
     * second, with the same shareAllFiles flag on both.
     */
    private fun showShareTypeBottomSheet(shareAllFiles: Boolean) {
        val builder = BottomSheet.Builder(requireContext())
        val sheet = layoutInflater.inflate(R.layout.bottom_sheet_share_file, null)
        var shareTypeAdapter = CustomAdapter<ShareTypes>(onShareTypeClickListener)
        shareTypeAdapter.customRecyclerViewListener = shareRecyclerViewListener
        sheet.findViewById<RecyclerView?>(R.id.rvShareTypes).apply {
            this?.adapter = shareTypeAdapter
            this?.layoutManager =
                LinearLayoutManager(this?.context)
        }
        var shareTypeList = arrayListOf<ShareTypes>()
        shareTypeList.add(
            ShareTypes(
                R.drawable.ic_picture_fancy,
                "Share Image",
                "share_type_image",
                shareAllFiles
            )
        )
        shareTypeList.add(
            ShareTypes(
                R.drawable.ic_pdf_fancy,
                "Share Pdf",
                "share_type_pdf",
                shareAllFiles
            )
        )
        shareTypeAdapter.addItems(shareTypeList)
        builder.setView(sheet)
        builder.show()
    }

    /**
     * Shares only the first selected folder; with no selection, or before the adapter exists,
     * nothing happens.
     */
    private fun shareAs(shareType: String) {

        folderAdapter?.let {

            val selectedList = getSelectedList()
            if (selectedList.size > 0) {
                getFileFromDbAndCreatePdf(
                    selectedList[0].folder_id,
                    selectedList[0].name,
                    shareType
                )
            }

        }

    }
}
