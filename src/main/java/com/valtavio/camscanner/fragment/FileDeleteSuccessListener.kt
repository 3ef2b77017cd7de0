/*
 * Task success handler that logs a fixed deletion message and ignores the nullable String result
 * it receives.
 */
package com.valtavio.camscanner.fragment

import com.google.android.gms.tasks.OnSuccessListener
import com.scanlibrary.LogHelper

internal object FileDeleteSuccessListener : OnSuccessListener<String> {
    override fun onSuccess(it: String?) {
        LogHelper.debug(FileFragment.TAG,"FileSuccessfully Deleted")
    }
}
