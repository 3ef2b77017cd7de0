/*
 * Reached through callLoginActivity from any context. On creation it shows the base class's
 * sign-in popup and then waits for the popup's result.
 */
package com.valtavio.camscanner.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.valtavio.camscanner.activity.base.GoogleLoginActivity

/**
 * GoogleLoginActivity already sets R.layout.activity_login; this screen only shows the login sheet
 * and closes once sign-in succeeds.
 */
class LoginActivity : GoogleLoginActivity() {

    companion object {
        /**
         * A null context makes this call do nothing.
         */
        fun callLoginActivity(context: Context?) {
            // Called from outside an activity (the API client), so a new task is needed.
            context?.startActivity(Intent(context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showGoogleLoginPopup()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is handled here. A failed sign-in task adds no finish, so the screen
        // stays open.
        if (data != null) {
            // finish runs later in the success listener, once the task resolves, and not during
            // this call.
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener { finish() }
        }
    }
}
