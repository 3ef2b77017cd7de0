/*
 * Gathers the SharedPreferences key strings so that each setting's store and read use the same
 * key. Changing a value here leaves data already saved under the old key unread on existing
 * installs.
 */
package com.valtavio.camscanner.sharedpref

object SharedPrefConstant {
   const val PREF_LOGIN_CREDENTIAL = "prefLoginCredential"
    const val STORE_G_DRIVE_FOLDER_ID = "g_drive_folder_id"
   const val STORE_SHARE_TEXT = "share_text"
    const val STORE_INSTALL_ID = "install_id"
   const val STORE_TOKEN = "token"
    const val STORE_SHOW_INTERSTITIAL_ON_PDF_CREATION = "show_interstitial_on_every_pdf_creation"
    const val STORE_SHOW_INTERSTITIAL_ON_KILL = "show_interstitial_on_app_kill"
    const val STORE_SYNC_ON_FILE_ADDED = "sync_on_file_added"
    const val STORE_HAS_SYNC_ENABLED = "has_sync_enabled"
    const val STORE_TOP_AD_TYPE = "top_ad_type"
    const val STORE_TOP_AD_TEXT = "top_ad_text"
    const val STORE_SHOW_FEED_TOP_AD = "show_feed_top_ad"
    /**
     * Stored strings need not match the constant names; this one is saved as ad_image_url.
     */
    const val STORE_TOP_AD_IMAGE_URL = "ad_image_url"
    const val STORE_TOP_AD_SOURCE_URL = "ad_source_url"
    const val STORE_LAST_SYNC_TIME = "last_sync_time"
    const val STORE_CONFIG_URL = "config_url"
    const val STORE_DRIVE_ROOT_URL = "drive_root_url"
    const val STORE_API_BASE_URL = "api_base_url"
    const val STORE_AWS_BASE_URL = "aws_base_url"
}
