/*
 * Drives Google sign-in for activities that need Drive access. onCreate sets the login layout and
 * builds a sign-in client that asks for an ID token, the email address and the Drive file scope.
 * showGoogleLoginPopup shows a bottom sheet, and startGoogleLogin launches the sign-in intent with
 * REQUEST_CODE. onActivityResult then hands the returned data to handleSignInResult. On success it
 * builds a Drive client for the account, signs into Firebase with the ID token, and notifies the
 * activity if it is SettingActivity or MainActivity.
 */
package com.valtavio.camscanner.activity.base

import android.accounts.Account
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.valtavio.camscanner.MainActivity
import com.valtavio.camscanner.R
import com.valtavio.camscanner.activity.SettingActivity
import com.valtavio.camscanner.fragment.LoginBottomSheetFragment
import com.valtavio.camscanner.gdrive.DriveServiceHelper
import com.valtavio.camscanner.sharedpref.LogHelper
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper
import java.util.Collections

open class GoogleLoginActivity : BaseActivity() {
    /**
     * Created once by showGoogleLoginPopup and reused; it is dismissed when a sign-in result
     * arrives.
     */
    private var loginBottomSheetFragment: LoginBottomSheetFragment? = null
    /**
     * Null until a sign-in succeeds and initGoogleDriveInstance runs, so callers must check it
     * before use.
     */
    var mDriveServiceHelper: DriveServiceHelper? = null
    /**
     * Set in onCreate through initGoogleLogin; startGoogleLogin reads it, and a null client would
     * pass a null intent.
     */
    var googleSignInClient: GoogleSignInClient? = null
    /**
     * Links the launch in startGoogleLogin to the check in onActivityResult.
     */
    private val REQUEST_CODE = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every subclass gets this layout unless it calls setContentView again after
        // super.onCreate.
        setContentView(R.layout.activity_login)
        initGoogleLogin()
    }

    private fun initGoogleLogin() {
        // Requesting the ID token is what gives googleAccount.idToken a value for the Firebase
        // step; DRIVE_FILE limits Drive access to files the app creates or opens.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    protected fun initGoogleDriveInstance(account: Account?) {
        // The credential uses the same DRIVE_FILE scope as the sign-in options, and its account is
        // set before the Drive client is built.
        val credential = GoogleAccountCredential.usingOAuth2(
            this,
            Collections.singleton(DriveScopes.DRIVE_FILE))
        credential.selectedAccount = account
        // The root URL comes from shared preferences rather than the library default.
        val googleDriveService = Drive.Builder(
            AndroidHttp.newCompatibleTransport(),
            GsonFactory(),
            credential)
            .setApplicationName("BharatScanner")
            .setRootUrl(SharedPreferencesHelper.getDriveRootUrl())
            .build()
        mDriveServiceHelper = DriveServiceHelper(googleDriveService)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with another request code or with no data are ignored, and in that case the
        // bottom sheet stays open.
        if (requestCode == REQUEST_CODE && data != null) {
            loginBottomSheetFragment?.dismiss()
            handleSignInResult(data)
        }
    }

    fun handleSignInResult(result: Intent) {
        // The task resolves the account from the result intent; a failure is only logged, so the
        // user sees no message.
        val task = GoogleSignIn.getSignedInAccountFromIntent(result)
        task.addOnSuccessListener { googleAccount ->
                LogHelper.debug(TAG, "Signed in as " + googleAccount.displayName)
                Toast.makeText(baseContext, "Signed in as " + googleAccount.displayName,
                    Toast.LENGTH_LONG).show()
                initGoogleDriveInstance(googleAccount.account)
                firebaseAuthWithGoogle(googleAccount.idToken)
                // Runtime type checks choose the follow-up: SettingActivity refreshes its header,
                // MainActivity gets onLoginSuccess, and any other subclass gets neither.
                if (this is SettingActivity) {
                    this.updateSignInHeader()
                } else if (this is MainActivity) {
                    this.onLoginSuccess()
                }
            }
            .addOnFailureListener { LogHelper.debug(TAG, "GoogleAccountDetails Failed") }
    }

    private fun firebaseAuthWithGoogle(idToken: String?) {
        // Logs only whether the token exists, never its value.
        LogHelper.debug(TAG, "IdToken - " + (if (idToken == null) "missing" else "present"))
        if (idToken == null)
            return

        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // The listener is scoped to this activity, and only a failure is shown to the user.
        Firebase.auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (!task.isSuccessful) Toast.makeText(baseContext, "Cloud sign-in failed.", Toast.LENGTH_LONG).show()
            }
    }

    fun showGoogleLoginPopup() {
        if (loginBottomSheetFragment == null) {
            loginBottomSheetFragment = LoginBottomSheetFragment()
        }
        loginBottomSheetFragment?.let {
            // The isAdded check keeps the same fragment instance from being shown twice.
            if (!it.isAdded) {
                it.show(supportFragmentManager, LoginBottomSheetFragment.TAG)
            }
        }
    }

    fun startGoogleLogin() {
        // The result returns through onActivityResult under REQUEST_CODE.
        startActivityForResult(googleSignInClient?.signInIntent, REQUEST_CODE)
    }
}
