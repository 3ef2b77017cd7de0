/*
 * Hosts the folder list, the per-folder file list and the photo view as fragments, and sends QR
 * scan results, permission results and back presses to whichever of them is attached. On creation
 * it fetches a remote config with Volley and saves its values through SharedPreferencesHelper. It
 * also subscribes to a messaging topic and either sets up Drive for the last Google account or
 * shows the login popup. Fragment references are kept in fields so that later callbacks can reach
 * them, and each stays null until it is first shown. Scan contents are saved so that a permission
 * result arriving later can still use them.
 */
package com.valtavio.camscanner

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import app.android.qrcodescannermodule.AfterScanHelper

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.messaging.FirebaseMessaging
import com.google.zxing.integration.android.IntentIntegrator
import com.valtavio.camscanner.activity.base.GoogleLoginActivity
import com.valtavio.camscanner.extension.addFragment
import com.valtavio.camscanner.extension.addFragmentWithFadeIn
import com.valtavio.camscanner.extension.replaceFragmentWithFadeIn
import com.valtavio.camscanner.fragment.FileFragment
import com.valtavio.camscanner.fragment.FolderFragment
import com.valtavio.camscanner.fragment.PhotoFragment
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.sharedpref.LogHelper
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper

import org.json.JSONObject

class MainActivity : GoogleLoginActivity() {

    /**
     * Request code passed to AfterScanHelper and matched again in onRequestPermissionsResult; it
     * differs from the codes 1 and 2 used there for gallery and camera.
     */
    private var REQUEST_READ_PHONE_STATE = 200
    private var folderFragment: FolderFragment? = null
    private var subFileFragment: FileFragment? = null
    private var photoFragment: PhotoFragment? = null
    /**
     * Last non-null scan contents; stays null until a scan returns data, and in that case a grant
     * for REQUEST_READ_PHONE_STATE does nothing.
     */
    private var publicScanResult : String? = null

    /**
     * Any exception from getInstance or subscribeToTopic is swallowed so onCreate carries on.
     */
    private fun subscribeToFirebase(){
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("admin")
        }catch (ex : Exception){
            // Topic subscription failures are ignored
        }
    }
    fun onLoginSuccess() {
        startService()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A fresh timestamp id is built on every launch, but the flag is true only when no install
        // id is stored yet, so only the first one is ever saved.
        registerInstallToServer(newInstallId().toString(),SharedPreferencesHelper.getInstallId()==null)

        if (BuildConfig.FLAVOR == "development") {
            Toast.makeText(this, "You are using dev version of BharatScanner", Toast.LENGTH_LONG).show()
        }
        // The folder list is added before the sign-in check, so it appears whether or not an
        // account exists.
        showFileFragment()
        subscribeToFirebase()
        // Drive is set up only when the last signed-in account carries an Account object;
        // otherwise the login popup is shown.
        if(GoogleSignIn.getLastSignedInAccount(this)?.account != null) {
            initGoogleDriveInstance(GoogleSignIn.getLastSignedInAccount(this)?.account)
        } else {
            showGoogleLoginPopup()
        }
    }

    private fun newInstallId(): Long {
        return System.currentTimeMillis()
    }

    // Fetches the remote app config and stores the share text and top feed banner settings
    private fun registerInstallToServer(installId: String, isAppReinstalled: Boolean){

        // The request is a GET to the stored config URL, and the empty error listener means a
        // failed request leaves every saved setting unchanged.
        val stringRequest = object: StringRequest(Request.Method.GET, SharedPreferencesHelper.getConfigUrl() , Response.Listener<String> { response ->
            LogHelper.debug("Response ->", response)
            try {
                // The install id is stored once, before the body is parsed, so it is kept even when
                // the response is not valid JSON.
                if (isAppReinstalled) SharedPreferencesHelper.storeInstallId(installId)
                val responseJson = JSONObject(response)
                if(responseJson.has("share_text")){
                    val shareText = responseJson.getString("share_text")
                    SharedPreferencesHelper.storeShareText(shareText)
                }
                // The banner is handled only when both keys exist. show_top_feed_ad is stored
                // first, but a banner without "type" then overwrites it with false and stores the
                // text "null" as the type. For example, {"show_top_feed_ad":true,"top_banner":{}}
                // ends with the ad hidden.
                if(responseJson.has("top_banner") && responseJson.has("show_top_feed_ad")){
                    SharedPreferencesHelper.showTopFeedAd(responseJson.getBoolean("show_top_feed_ad"))
                    val jsonTopBannerObj = responseJson.getJSONObject("top_banner")
                    if(jsonTopBannerObj.has("type")){
                        val feedTopType = jsonTopBannerObj.getString("type")
                        SharedPreferencesHelper.storeFeedTopAdType(feedTopType)
                        // getString throws when text, image_url or source_url is missing. The
                        // catch below then leaves the type already stored while the later fields
                        // keep their earlier values.
                        val feedTopAdText = jsonTopBannerObj.getString("text")
                        SharedPreferencesHelper.storeFeedTopAdText(feedTopAdText)
                        val feedTopImageUrl = jsonTopBannerObj.getString("image_url")
                        SharedPreferencesHelper.storeFeedTopImageUrl(feedTopImageUrl)
                        val feedTopSourceUrl = jsonTopBannerObj.getString("source_url")
                        SharedPreferencesHelper.storeFeedTopSourceUrl(feedTopSourceUrl)

                    }else{
                        SharedPreferencesHelper.storeFeedTopAdType("null")
                        SharedPreferencesHelper.showTopFeedAd(false)
                    }
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }, Response.ErrorListener { _ ->
        }){
        }

        // A new request queue is created on each call.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    internal fun updateLatestImageUri(folderId: String?, uri: String?) {
        // Has no effect until showFileFragment has created folderFragment.
        folderFragment?.updateLatestImageUri(folderId, uri)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult gives null for request codes that did not come from the scanner, and
        // those go to super; a scan that returns null contents does nothing.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents != null) {
                publicScanResult = result.contents
                AfterScanHelper.showDialog(this,result.contents,REQUEST_READ_PHONE_STATE)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogHelper.debug(TAG, "Permission Granted - $requestCode")

        // Only the first grant result is checked, so an empty or denied result does nothing for
        // any request code.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_READ_PHONE_STATE) {
                val scanResult = publicScanResult ?: return
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AfterScanHelper.createWIFIObjects(this,scanResult)
                }
            } else if (requestCode == 1) {
                if (subFileFragment != null && subFileFragment?.isAdded == true) {
                    subFileFragment?.openGallery()
                } else if (folderFragment != null && folderFragment?.isAdded == true) {
                    folderFragment?.openGallery()
                }
            } else if (requestCode == 2) {
                if (subFileFragment != null && subFileFragment?.isAdded == true) {
                    subFileFragment?.openCamera()
                } else if (folderFragment != null && folderFragment?.isAdded == true) {
                    folderFragment?.openCamera()
                }
            }

        }
    }


    internal fun showChildFragment(folderModel: FolderModel?) {
        // A new instance is built on every call, so the isAdded check always passes and the child
        // container's current fragment is replaced.
        subFileFragment = FileFragment.newInstance(folderModel, R.drawable.ic_image, getString(R.string.rename))
        if (!subFileFragment!!.isAdded) {
            supportFragmentManager.replaceFragmentWithFadeIn(R.id.flContainerChild, subFileFragment!!, FileFragment.TAG)
        }
    }

    internal fun showPhotoView(fileModel: FileModel, showCropView: Boolean) {

        photoFragment = PhotoFragment.newInstance(fileModel, showCropView)
        // The photo view is added on top of the child container rather than replacing what is
        // there.
        if (!photoFragment!!.isAdded) {
            supportFragmentManager.addFragmentWithFadeIn(R.id.flContainerChild, photoFragment!!, PhotoFragment.TAG)
        }
    }

    private fun showFileFragment() {
        // The existing folder fragment is reused, so its field keeps pointing at the instance that
        // is added.
        if (folderFragment == null) {
            folderFragment = FolderFragment.newInstance()
        }

        supportFragmentManager.addFragment(R.id.flContainer, folderFragment!!, FolderFragment.TAG)
    }

    override fun onBackPressed() {
        // Back closes the first state that applies: file selection mode, then folder search, then
        // folder selection mode; only if none is active does the default back handling run.
        when {
            subFileFragment?.isAdded == true && subFileFragment?.isSelectorModeActive() == true ->
                subFileFragment?.enableDisableSelectableList(null, false, false)
            folderFragment?.isAdded == true && folderFragment?.isSearchOpen() == true ->
                folderFragment?.closeSearch()
            folderFragment?.isAdded == true && folderFragment?.isSelectorModeActive() == true ->
                folderFragment?.enableDisableSelectableList(null, false, false)
            else -> super.onBackPressed()
        }
    }
}
