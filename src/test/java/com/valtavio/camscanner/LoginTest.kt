/*
 * Exercises Google sign-in started from the login bottom sheet on MainActivity and on
 * LoginActivity. setUp signs out of both Google and Firebase and stores a config URL, so every
 * test starts signed out. Each test opens the sheet through clickSheetLogin and then either
 * answers the sign-in with GoogleSignInPart.answer or returns an empty result. It then checks the
 * visible outcome: the stored account, the activity's mDriveServiceHelper, the Firebase
 * credential, whether CloudSyncService started, and whether the sheet or the screen closed.
 */
package com.valtavio.camscanner

import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.valtavio.camscanner.activity.LoginActivity
import com.valtavio.camscanner.activity.base.GoogleLoginActivity
import com.valtavio.camscanner.fragment.LoginBottomSheetFragment
import com.valtavio.camscanner.service.CloudSyncService
import com.valtavio.camscanner.sharedpref.SharedPrefConstant
import com.valtavio.camscanner.sharedpref.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        GoogleSignInPart.signOut(app)
        Firebase.auth.signOut()
        // commit() writes the preference synchronously, so it is in place before any activity
        // reads it.
        SharedPreferencesManager.with(app)!!.edit().putString(SharedPrefConstant.STORE_CONFIG_URL, "http://127.0.0.1:9/").commit()
    }

    private fun clickSheetLogin(activity: GoogleLoginActivity): LoginBottomSheetFragment {
        // Idling runs pending main-looper work, so the sheet shown after launch is attached and
        // has a view before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(LoginBottomSheetFragment.TAG) as LoginBottomSheetFragment
        sheet.requireView().findViewById<View>(R.id.btnGoogleLogin).performClick()
        return sheet
    }

    @Test
    fun signInFromSheetOnMainScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sheet = clickSheetLogin(main)
        // Clicking the button alone must not sign anyone in; nothing changes until a sign-in
        // result comes back.
        assertNull(GoogleSignIn.getLastSignedInAccount(main))
        assertNull(main.mDriveServiceHelper)

        GoogleSignInPart.answer(main)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("ann@example.com", GoogleSignIn.getLastSignedInAccount(main)?.email)
        // A successful sign-in removes the sheet and creates the drive helper.
        assertFalse(sheet.isAdded)
        assertNotNull(main.mDriveServiceHelper)
        assertEquals("id-token", Firebase.auth.currentCredential?.idToken)
        assertEquals(CloudSyncService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    @Test
    fun failedSignInLeavesUserSignedOut() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        clickSheetLogin(main)
        val request = shadowOf(main).nextStartedActivityForResult
        // Result code 0 is Activity.RESULT_CANCELED, and the empty Intent carries no account,
        // which is how a sign-in the user backed out of comes back.
        shadowOf(main).receiveResult(request.intent, 0, Intent())
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(GoogleSignIn.getLastSignedInAccount(main))
        assertNull(main.mDriveServiceHelper)
        assertNull(Firebase.auth.currentCredential)
        // No sync service may start when the sign-in failed.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun callLoginActivityOpensLoginScreenFromNonActivityContext() {
        // The call is made with the application rather than an activity, so the started intent
        // must carry FLAG_ACTIVITY_NEW_TASK; the bitwise and tests that one flag among any others.
        LoginActivity.callLoginActivity(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        clickSheetLogin(login)
        // LoginActivity stays open while the sheet is up and finishes only after the sign-in
        // succeeds.
        assertFalse(login.isFinishing)
        GoogleSignInPart.answer(login)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.isFinishing)
    }
}
