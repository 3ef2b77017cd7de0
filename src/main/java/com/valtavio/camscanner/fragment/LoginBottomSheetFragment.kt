/*
 * Shows a bottom sheet with a Google sign-in button and passes taps on it to the hosting activity.
 * The layout is inflated in onCreateView, the click listener is attached once the view exists, and
 * a tap does something only when the host is a GoogleLoginActivity; under any other host it is
 * ignored.
 */
package com.valtavio.camscanner.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtavio.camscanner.R
import com.valtavio.camscanner.activity.base.GoogleLoginActivity
import com.shobhitpuri.custombuttons.GoogleSignInButton

class LoginBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        var TAG = javaClass.simpleName
    }

    private val onClickListener = View.OnClickListener { view ->

        when (view.id) {
            R.id.btnGoogleLogin -> {
                startGoogleLogin()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.bottom_sheet_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<GoogleSignInButton>(R.id.btnGoogleLogin)?.setOnClickListener(onClickListener)
    }

    /**
     * Does nothing if the fragment is detached or is hosted by an activity of another type.
     */
    private fun startGoogleLogin() {
        activity?.let {
            if (it is GoogleLoginActivity) {
                it.startGoogleLogin()
            }
        }
    }
}
