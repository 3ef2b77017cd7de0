// Stands in for Google Play services' OAuth token service: GoogleAuthUtil asks a bound Play
// services component for the token, which no device here has. GoogleAccountCredential (the app's
// Drive credential) calls these two; the token is a plain stand-in for the signed-in account.
package com.valtavio.camscanner.drive

import android.content.Context
import com.google.android.gms.auth.GoogleAuthUtil
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GoogleAuthUtil::class)
class ShadowGoogleAuthUtil {
    companion object {
        /**
         * Every account and scope gets this fixed token, and nothing is checked or fetched.
         */
        @JvmStatic
        @Implementation
        fun getToken(context: Context, accountName: String, scope: String): String = "stand-in.$accountName"

        @JvmStatic
        @Implementation
        fun clearToken(context: Context, token: String) {}
    }
}
