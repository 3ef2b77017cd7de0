/*
 * Lets tests sign in and out without Play services by writing the account straight into the
 * sign-in library's store, and can answer a sign-in request with that account. signIn and signOut
 * wrap every test, while answer plays the user's choice after the app has started sign-in.
 */
package com.valtavio.camscanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * Google's part of sign-in, which has no Play services here. The app's own calls are the served
 * play-services-auth 20.7.0: its sign-in intent opens the library's SignInHubActivity, which on
 * Google's answer stores the account in the library's store (`zbn`, read by
 * GoogleSignIn.getLastSignedInAccount) and returns it under "googleSignInAccount". Nothing is
 * signed in until a test calls [answer] or [signIn].
 */
object GoogleSignInPart {
    /**
     * A fixed account granted the Drive file scope, the scope the tests' Drive client asks for.
     */
    fun account(): GoogleSignInAccount = GoogleSignInAccount.zaa(
        "1", "id-token", "ann@example.com", "Ann", null, null, null, 4102444800L, "1",
        setOf(Scope(DriveScopes.DRIVE_FILE))
    )

    /** The user is signed in already, as after an earlier session. */
    fun signIn(context: Context, account: GoogleSignInAccount = account()) =
        zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)

    /** Clears the library's store, which outlives each test's application. */
    fun signOut(context: Context) = zbn.zbc(context).zbd()

    /** Answers the sign-in intent [activity] started last: the user picked [account]. */
    fun answer(activity: Activity, account: GoogleSignInAccount = account()) {
        // nextStartedActivityForResult takes the request off the queue, so a second answer needs a
        // second request.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, request.intent.component?.className)
        // The store is written before the result arrives, so code that calls
        // getLastSignedInAccount in the result handler finds the account.
        signIn(activity, account)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    }
}
