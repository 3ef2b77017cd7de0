/*
 * Callback that receives the captured image whose remove action was clicked.
 */
package com.scanlibrary.listener

import com.scanlibrary.model.CapturedImageModel

interface OnCapturedImageRemoveListener {
    fun onRemoveClicked(capturedImageModel: CapturedImageModel?)
}
