/*
 * Shows the settings screen as a SmartRecyclerView list whose rows depend on the Google Sign-In
 * state and on two sync flags stored through SharedPreferencesHelper. onPostCreate sets up the
 * toolbar and builds the list. createItemList puts a profile or sign-in header at the top, then
 * adds the fixed rows, and appends a logout row only when an account is signed in. Row clicks are
 * routed by view id: they toggle the two sync flags (sync-on-add depends on cloud sync being on),
 * start login, confirm logout, or open links. Leaving the screen always goes back to MainActivity.
 */
package com.valtavio.camscanner.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.valtavio.camscanner.MainActivity
import com.valtavio.camscanner.R
import com.valtavio.camscanner.activity.base.GoogleLoginActivity
import com.valtavio.camscanner.model.SettingsModel
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper
import com.kunalapk.smartrecyclerview.listener.OnItemClickListener
import com.kunalapk.smartrecyclerview.listener.SmartRecyclerViewListener
import com.kunalapk.smartrecyclerview.view.SmartRecyclerView

class SettingActivity : GoogleLoginActivity() {

    companion object {
        /**
         * Starts the settings screen with request code 200 and then finishes the calling activity.
         * A null activity does nothing.
         */
        fun callSettingActivity(activity: Activity?) {
            if (activity != null) {
                activity.startActivityForResult(Intent(activity, SettingActivity::class.java), 200)
                activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
    }

    /**
     * This runs after onCreate has called setContentView, so the toolbar and list views can be
     * found here. The listener properties are initialised when the object is constructed, before
     * this point, so they are not null when they are passed in.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setUpToolbar(getString(R.string.action_settings))
        initRecyclerView()
    }

    private fun setUpToolbar(titleName: String) {
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            // Lowercases the whole title and then uppercases only its first character, so "MY
            // SETTINGS" becomes "My settings".
            title = titleName.toLowerCase().capitalize()
            setTitleTextColor(ContextCompat.getColor(context, R.color.white))
            setNavigationIcon(R.drawable.ic_back)
            // The navigation arrow goes through onBackPressed, so it also opens MainActivity
            // rather than just popping this screen.
            setNavigationOnClickListener(
                onClickListener
            )
        }
    }

    private fun initRecyclerView() {
        smartRecyclerView = findViewById<SmartRecyclerView<SettingsModel>>(R.id.rvSettings)?.apply {
            initSmartRecyclerView(this@SettingActivity, smartRecyclerViewListener, false)
            setClickListener(onItemClickListener)
        }
        val email = GoogleSignIn.getLastSignedInAccount(this@SettingActivity)?.email
        val name = GoogleSignIn.getLastSignedInAccount(this@SettingActivity)?.displayName
        val icon = GoogleSignIn.getLastSignedInAccount(this@SettingActivity)?.photoUrl.toString()
        createItemList(email, name, icon)
    }

    private var smartRecyclerView: SmartRecyclerView<SettingsModel>? = null
    private val smartRecyclerViewListener = object : SmartRecyclerViewListener<SettingsModel> {
        override fun onRefresh() {
        }

        override fun onLoadNext() {
        }

        override fun setListSize(size: Int) {

        }

        // The row's view_type chooses the layout in getViewLayout below.
        override fun getItemViewType(model: SettingsModel): Int {
            return model.view_type
        }

        // Maps each view type to its layout. Any value without a case, such as a negative number
        // or 10, falls back to the empty layout.
        override fun getViewLayout(type: Int): Int = when (type) {
            0 -> R.layout.layout_pre_login
            1 -> R.layout.item_settings_switch
            2 -> R.layout.item_settings_heading
            3 -> R.layout.item_settings
            4 -> R.layout.item_settings_auto_upload
            5 -> R.layout.item_settings_sync_now
            6 -> R.layout.item_settings_sync_info
            7 -> R.layout.item_settings_divider
            9 -> R.layout.item_setting_profile_header
            8 -> R.layout.item_our_other_apps
            else -> R.layout.item_empty
        }
    }

    private val onItemClickListener = object : OnItemClickListener<SettingsModel> {
        override fun onItemClick(view: View?, model: SettingsModel?) {
            when (view?.id) {
                R.id.btnLogin, R.id.btnGoogleLogin -> {
                    startGoogleLogin()
                }
                R.id.settingSwitch -> {
                    // Dispatch goes by the model's type string, because both switch rows share the
                    // same settingSwitch view id.
                    when (model?.type) {
                        "enable_cloud_sync" -> {
                            if (view is SwitchCompat) {
                                // The switch is inverted first. On the signed-in path it is then
                                // set again from the saved flag, so the switch matches the stored
                                // setting. On the login-popup path only this first inversion
                                // applies.
                                view.isChecked = !view.isChecked
                                if (GoogleSignIn.getLastSignedInAccount(this@SettingActivity)?.account != null) {
                                    // The flag is flipped in preferences and the model is flipped
                                    // to match, so the row keeps the same state when it is
                                    // re-bound.
                                    SharedPreferencesHelper.hasSyncEnabled(!SharedPreferencesHelper.hasSyncEnabled())
                                    model.boolean_status = !model.boolean_status
                                    view.isChecked = SharedPreferencesHelper.hasSyncEnabled()
                                    // Turning cloud sync off also forces sync-on-file-added off,
                                    // because that option needs cloud sync to be enabled.
                                    if (view.isChecked.not()) {
                                        disableSyncOnFileAdded()
                                    }
                                } else {
                                    showGoogleLoginPopup()
                                }
                            }
                        }
                        "sync_on_file_added" -> {
                            if (view is SwitchCompat) {
                                view.isChecked = !view.isChecked
                                // Sync-on-file-added can only change while cloud sync is enabled.
                                // Otherwise the user sees a toast and the preference is left
                                // alone.
                                if (SharedPreferencesHelper.hasSyncEnabled()) {
                                    SharedPreferencesHelper.syncOnFileAdded(!SharedPreferencesHelper.syncOnFileAdded())
                                    model.boolean_status = !model.boolean_status
                                    view.isChecked = SharedPreferencesHelper.syncOnFileAdded()
                                } else {
                                    Toast.makeText(this@SettingActivity, "Please enable cloud sync first!", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                }
                R.id.clSettings -> {
                    // The clSettings id is the row layout that the logout entry uses, so tapping
                    // the row asks for confirmation before signing out.
                    logoutConfimation()
                }
                R.id.btnSyncNow -> {
                    if (SharedPreferencesHelper.hasSyncEnabled()) {
                        showSyncAllNowPopup()
                    } else {
                        Toast.makeText(this@SettingActivity, "Please enable cloud sync first!", Toast.LENGTH_LONG).show()
                    }
                }
                R.id.btnTryApp -> {
                    // Any exception is caught and ignored, for example when no app can open the
                    // link. A failed launch then does nothing.
                    try {
                        val uri: Uri = Uri.parse(model?.url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch(e: Exception) {

                    }
                }
            }
        }
    }

    // view types: 0 pre-login, 1 switch, 2 heading, 3 item, 7 divider, 8 other app, 9 profile header
    private fun createItemList(email: String?, name: String?, profile_icon: String) {
        // Clears the list and turns off pull-to-refresh before the rows are rebuilt.
        smartRecyclerView?.apply {
            clearItem()
            setRefreshing(false)
            isEnabled = false
        }

        val list = mutableListOf<SettingsModel>()

        // Adds the header straight into the view at index 0 before the local list is appended, so
        // the header stays first. The resulting order is: header, sync heading, two switches,
        // divider, apps heading, then two app rows.
        addSignInHeader()

        list.add(
            SettingsModel(
                2, extra_text = getString(
                    R.string.sync_settings
                )
            )
        )

        list.add(
            SettingsModel(
                1,
                icon = R.drawable.ic_computing_cloud,
                text = getString(
                    R.string.enable_cloud_sync
                ),
                boolean_status = SharedPreferencesHelper.hasSyncEnabled(),
                type = "enable_cloud_sync"
            )
        )

        // The type string here must match the string that onItemClick and disableSyncOnFileAdded
        // look for.
        list.add(
            SettingsModel(
                1,
                icon = R.drawable.ic_sync_on_file_added,
                text = getString(R.string.start_sync_as_soon_as_new_document_get_added),
                boolean_status = SharedPreferencesHelper.syncOnFileAdded(),
                type = "sync_on_file_added"
            )
        )

        list.add(SettingsModel(7))

        list.add(SettingsModel(2, extra_text = getString(R.string.our_other_apps)))

        list.add(
            SettingsModel(
                8,
                icon = R.drawable.ic_amigoz,
                text = getString(R.string.amigoz),
                url = "https://apps.example/app-one",
                extra_text = getString(R.string.amigoz_sub)
            )
        )

        list.add(
            SettingsModel(
                8,
                icon = R.drawable.ic_govjobadda,
                text = getString(R.string.govjobadda),
                url = "http://apps.example/app-two",
                extra_text = getString(R.string.govjobadda_sub)
            )
        )

        smartRecyclerView?.addItems(list)
        // Runs after addItems so that the divider and logout row end up at the very end of the
        // list.
        addLogoutButton()
    }

    private fun addSignInHeader() {
        // A signed-in account gets a profile header (type 9) with name and photo URL. Otherwise
        // the header is the pre-login row (type 0) that holds the login buttons.
        if (GoogleSignIn.getLastSignedInAccount(this@SettingActivity)?.account != null) {
            if (smartRecyclerView != null) {
                val name = GoogleSignIn.getLastSignedInAccount(this@SettingActivity)?.displayName
                val icon = GoogleSignIn.getLastSignedInAccount(this@SettingActivity)?.photoUrl.toString()
                smartRecyclerView?.addItem(0, SettingsModel(9, url = icon, extra_text = name, type = "profile_header"))
            }
        } else if (smartRecyclerView != null) {
            smartRecyclerView?.addItem(0, SettingsModel(0, type = "sign_in_header"))
        }
    }

    /**
     * Appends a divider and a logout row at the current end of the list, but only when an account
     * is signed in and no row of type "logout" is already present. The check means repeated calls,
     * for example from updateSignInHeader, do not add a second logout row.
     */
    private fun addLogoutButton() {
        if (smartRecyclerView != null) {
            if (GoogleSignIn.getLastSignedInAccount(this@SettingActivity)?.account != null) {
                var isExist = false
                smartRecyclerView!!.items.filter { it.type == "logout" }.forEach {
                    if (smartRecyclerView?.items?.indexOf(it) ?: -1 != -1) {
                        isExist = true
                    }
                }
                if (isExist.not()) {
                    if (smartRecyclerView != null) {
                        smartRecyclerView?.addItem(smartRecyclerView?.items?.size ?: 0, SettingsModel(7))
                    }
                    if (smartRecyclerView != null) {
                        smartRecyclerView?.addItem(
                            smartRecyclerView?.items?.size ?: 0,
                            SettingsModel(
                                3,
                                icon = R.drawable.ic_logout,
                                text = getString(R.string.logout),
                                type = "logout"
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * After a sign-in, this swaps any pre-login header for the profile header and then adds the
     * logout row. It does nothing while signed out or while the list has no items.
     */
    fun updateSignInHeader() {
        if (smartRecyclerView?.items != null) {
            if (GoogleSignIn.getLastSignedInAccount(this)?.account != null) {
                smartRecyclerView?.items?.filter { it.type == "sign_in_header" }?.forEach { 
                    smartRecyclerView?.items?.indexOf(it)?.let {index ->
                        if (index != -1) {
                            // Removes the old header first, so that addSignInHeader's insert at
                            // index 0 replaces it instead of adding a second header above it.
                            smartRecyclerView?.removeItem(index)
                            addSignInHeader()
                        }
                    }
                }
                addLogoutButton()
            }
        }
    }

    /**
     * Writes false to the sync-on-file-added preference and to its row model. setItem then
     * re-binds the row so its switch shows as off.
     */
    private fun disableSyncOnFileAdded() {
        if (smartRecyclerView?.items != null) {
            smartRecyclerView?.items?.filter { it.type == "sync_on_file_added" }?.forEach {
                smartRecyclerView?.items?.indexOf(it)?.let {index ->
                    if (index != -1) {
                        SharedPreferencesHelper.syncOnFileAdded(false)
                        it.boolean_status = false
                        smartRecyclerView?.setItem(index, it)
                    }
                }
            }
        }
    }

    private fun logoutConfimation() {
        AlertDialog.Builder(this@SettingActivity).apply {
            setMessage("Are you sure you want to signout?")
            setPositiveButton("Yes") { dialog, _ ->
                doSignOut()
                dialog.dismiss()
            }

            setNegativeButton("No") { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    /**
     * Clears both sync flags before signing out, so nothing stays enabled without an account. The
     * screen then finishes and restarts itself, so the list is rebuilt with the pre-login header
     * and without the logout row.
     */
    private fun doSignOut() {
        SharedPreferencesHelper.syncOnFileAdded(false)
        SharedPreferencesHelper.hasSyncEnabled(false)
        googleSignInClient?.signOut()
        finish()
        startActivity(Intent(this@SettingActivity, SettingActivity::class.java))
    }

    /**
     * Only reached while cloud sync is enabled. Confirming opens MainActivity and closes this
     * screen.
     */
    private fun showSyncAllNowPopup() {
        AlertDialog.Builder(this).apply {
            setMessage(R.string.are_you_sure_to_sync_all)
            setPositiveButton("Yes") { _, _ ->
                startActivity(Intent(this@SettingActivity, MainActivity::class.java))
                finish()
            }

            setNegativeButton("No") { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    private val onClickListener = View.OnClickListener {
        onBackPressed()
    }

    /**
     * Replaces the default back behaviour: it always starts MainActivity and finishes this screen,
     * which pairs with callSettingActivity finishing the screen that opened it.
     */
    override fun onBackPressed() {
        startActivity(Intent(this@SettingActivity, MainActivity::class.java))
        finish()
    }
}
