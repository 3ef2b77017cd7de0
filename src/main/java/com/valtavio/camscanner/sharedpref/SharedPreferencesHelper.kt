/*
 * Reads and writes the app's persisted settings through SharedPreferencesManager, passing the
 * Application held by AppController as the context. Each store method writes one key and calls
 * apply(), which saves in the background, and its paired getter reads that key back with a
 * default. Most calls chain with ?., so a null result from SharedPreferencesManager.with makes a
 * write do nothing and a read return null. The URL getters return built-in addresses until other
 * ones are stored.
 */
package com.valtavio.camscanner.sharedpref

import android.content.SharedPreferences
import com.google.api.services.drive.Drive

object SharedPreferencesHelper {
        private  var TAG = javaClass.simpleName

    /**
     * Uses !! instead of ?., so a null manager throws NullPointerException here; an unset key
     * gives null.
     */
    fun getInstallId() : String?{
        return SharedPreferencesManager.with(AppController.appController)!!.getString(SharedPrefConstant.STORE_INSTALL_ID, null)

    }

    fun storeInstallId(installId: String){
        SharedPreferencesManager.with(AppController.appController)?.edit()?.putString(SharedPrefConstant.STORE_INSTALL_ID, installId)?.apply()

    }

    /**
     * When no text was stored, returns a built-in share message.
     */
    fun getShareText() : String?{
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_SHARE_TEXT, "Support Indian Apps, Use BharatScanner instead of CamScanner to Scan documents. It provides 100% Data Security. Created by Indian Engineers. https://link.example/download")

    }

    fun storeShareText(shareText: String){
        SharedPreferencesManager.with(AppController.appController)?.edit()?.putString(
            SharedPrefConstant.STORE_SHARE_TEXT, shareText)?.apply()

    }

    fun storeFeedTopAdType(adType : String){
        SharedPreferencesManager.with(AppController.appController)?.edit()?.putString(
            SharedPrefConstant.STORE_TOP_AD_TYPE, adType)?.apply()
    }
    /**
     * Null until an ad type is stored.
     */
    fun getFeedTopAdType() : String?{
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_TOP_AD_TYPE, null)
    }

    fun storeFeedTopAdText(adText : String){
        SharedPreferencesManager.with(AppController.appController)?.edit()?.putString(
            SharedPrefConstant.STORE_TOP_AD_TEXT, adText)?.apply()
    }
    /**
     * Unset reads give a built-in line wrapped in HTML underline tags.
     */
    fun getFeedTopAdText() : String?{
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_TOP_AD_TEXT, "<u>Get the new BharatScanner App.</u>")
    }

    /**
     * Setter overload; the no-argument overload below reads the same key.
     */
    fun showTopFeedAd(show :  Boolean){
        SharedPreferencesManager.with(AppController.appController)?.edit()?.putBoolean(
            SharedPrefConstant.STORE_SHOW_FEED_TOP_AD, show)?.apply()
    }
    /**
     * Returns false while AppController.appController is still null, that is before
     * Application.onCreate has run; afterwards an unset key also reads false.
     */
    fun showTopFeedAd() : Boolean{
        if(AppController.appController == null){
            return false
        }
        return SharedPreferencesManager.with(AppController.appController)
            ?.getBoolean(SharedPrefConstant.STORE_SHOW_FEED_TOP_AD, false)!!
    }

    fun storeFeedTopImageUrl(imageUrl : String){
        SharedPreferencesManager.with(AppController.appController)?.edit()?.putString(
            SharedPrefConstant.STORE_TOP_AD_IMAGE_URL, imageUrl)?.apply()
    }
    /**
     * When unset, returns the same underlined text that getFeedTopAdText uses as its default.
     */
    fun getFeedTopImageUrl() : String?{
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_TOP_AD_IMAGE_URL, "<u>Get the new BharatScanner App.</u>")
    }

    fun storeFeedTopSourceUrl(sourceUrl : String){
        SharedPreferencesManager.with(AppController.appController)?.edit()?.putString(
            SharedPrefConstant.STORE_TOP_AD_SOURCE_URL, sourceUrl)?.apply()
    }
    /**
     * Shares that same default text when no source URL is stored.
     */
    fun getFeedTopSourceUrl() : String?{
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_TOP_AD_SOURCE_URL, "<u>Get the new BharatScanner App.</u>")
    }


    /**
     * Nullable result: false when unset, null only when the manager returns null.
     */
    fun showInterstitialOnPdfCreate() : Boolean? {
        return SharedPreferencesManager.with(AppController.appController)
            ?.getBoolean(SharedPrefConstant.STORE_SHOW_INTERSTITIAL_ON_PDF_CREATION, false)
    }

    fun storeInterstitialOnPdfCreate(status: Boolean) {
        SharedPreferencesManager.with(AppController.appController)?.edit()
            ?.putBoolean(SharedPrefConstant.STORE_SHOW_INTERSTITIAL_ON_PDF_CREATION, status)?.apply()
    }

    /**
     * Same rule as showInterstitialOnPdfCreate: false when unset, null without a manager.
     */
    fun showInterstitalOnAppKill() : Boolean? {
        return SharedPreferencesManager.with(AppController.appController)
            ?.getBoolean(SharedPrefConstant.STORE_SHOW_INTERSTITIAL_ON_KILL, false)
    }

    fun storeInterstitialOnAppKill(status: Boolean) {
        SharedPreferencesManager.with(AppController.appController)?.edit()
            ?.putBoolean(SharedPrefConstant.STORE_SHOW_INTERSTITIAL_ON_KILL, status)?.apply()
    }
    /**
     * A null token reaches putString as null, which SharedPreferences treats as removing the key,
     * so getAccessToken then returns null.
     */
    fun storeAccessToken(token: String?) {
        SharedPreferencesManager.with(AppController.appController)?.edit()
            ?.putString(SharedPrefConstant.STORE_TOKEN, token)?.apply()
    }

    fun getAccessToken(): String? {
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_TOKEN, null)
    }

    fun storeGdriveFolderId(id: String?) {
        SharedPreferencesManager.with(AppController.appController)?.edit()
            ?.putString(SharedPrefConstant.STORE_G_DRIVE_FOLDER_ID, id)?.apply()
    }

    /**
     * Unlike most getters here, an unset folder id reads as an empty string rather than null.
     */
    fun getGdriveFolderId(): String? {
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_G_DRIVE_FOLDER_ID, "")
    }

    /**
     * Setter overload of hasSyncEnabled; both overloads share one key.
     */
    fun hasSyncEnabled(enabled : Boolean) {
        SharedPreferencesManager.with(AppController.appController)?.edit()
            ?.putBoolean(SharedPrefConstant.STORE_HAS_SYNC_ENABLED, enabled)?.apply()
    }

    // Without preferences available this reports true
    fun hasSyncEnabled(): Boolean {
        // The elvis return exits with true before any read, while a present manager with the key
        // unset gives false, so an unset flag reads true before the manager is available and false
        // after.
        return (SharedPreferencesManager.with(AppController.appController)
            ?: return true).getBoolean(SharedPrefConstant.STORE_HAS_SYNC_ENABLED, false)
    }
    fun syncOnFileAdded(enabled : Boolean) {
        SharedPreferencesManager.with(AppController.appController)?.edit()
            ?.putBoolean(SharedPrefConstant.STORE_SYNC_ON_FILE_ADDED, enabled)?.apply()
    }
    /**
     * Same shape as hasSyncEnabled: true without a manager, false when the key is unset, else the
     * stored flag.
     */
    fun syncOnFileAdded(): Boolean {
        return (SharedPreferencesManager.with(AppController.appController)
            ?: return true).getBoolean(SharedPrefConstant.STORE_SYNC_ON_FILE_ADDED, false)
    }
    /**
     * Kept as a string; null removes the key, as with storeAccessToken.
     */
    fun storeLastSyncTime(lastSyncTime : String?) {
        SharedPreferencesManager.with(AppController.appController)?.edit()
            ?.putString(SharedPrefConstant.STORE_LAST_SYNC_TIME, lastSyncTime)?.apply()
    }
    /**
     * Null when no sync time was stored.
     */
    fun getLastSyncTime(): String? {
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_LAST_SYNC_TIME, null)
    }

    // Server addresses are settings: the defaults are the real servers, and a run on another
    // machine stores its own.
    fun getConfigUrl(): String {
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_CONFIG_URL, null) ?: "https://app-config.example/api/config-android/?format=json"
    }
    /**
     * Falls back to the Drive client library's DEFAULT_ROOT_URL constant.
     */
    fun getDriveRootUrl(): String {
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_DRIVE_ROOT_URL, null) ?: Drive.DEFAULT_ROOT_URL
    }
    /**
     * Fallback is the built-in API base address; a stored value wins.
     */
    fun getApiBaseUrl(): String {
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_API_BASE_URL, null) ?: "https://api.example/"
    }
    /**
     * Same pattern for the AWS base address.
     */
    fun getAwsBaseUrl(): String {
        return SharedPreferencesManager.with(AppController.appController)
            ?.getString(SharedPrefConstant.STORE_AWS_BASE_URL, null) ?: "https://bucket.example"
    }

}
