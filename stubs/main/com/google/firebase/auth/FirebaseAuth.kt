// Stands in for Firebase Auth (com.google.firebase:firebase-auth), which no registry serves.
// Sign-in is kept in memory: a credential is accepted as given and becomes the current one.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class AuthCredential(val provider: String, val idToken: String?, val accessToken: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(PROVIDER_ID, idToken, accessToken)
}

class AuthResult(val credential: AuthCredential)

class FirebaseAuth private constructor() {
    /**
     * The real class reports the signed-in user through currentUser; this stub keeps only the last
     * credential.
     */
    var currentCredential: AuthCredential? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        currentCredential = credential
        return Tasks.forResult(AuthResult(credential))
    }

    fun signOut() {
        currentCredential = null
    }

    companion object {
        @JvmStatic
        val instance = FirebaseAuth()
    }
}
