/*
 * Task failure handler that logs the exception's localized message under FileFragment's tag and
 * takes no other action.
 */
package com.valtavio.camscanner.fragment

import com.google.android.gms.tasks.OnFailureListener
import com.scanlibrary.LogHelper

internal object FileDeleteFailureListener : OnFailureListener {
    override fun onFailure(it: Exception) {
        LogHelper.debug(FileFragment.TAG,"FileDelete Failed "+it.localizedMessage)
    }

}
