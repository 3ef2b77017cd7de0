/*
 * Dialog button handler that closes its dialog whichever button was pressed.
 */
package com.valtavio.camscanner.fragment

import android.content.DialogInterface

internal object FileSaveDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }

}
