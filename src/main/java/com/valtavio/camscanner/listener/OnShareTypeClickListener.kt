/*
 * A single callback reporting which share type was picked; the value may be null.
 */
package com.valtavio.camscanner.listener

import com.valtavio.camscanner.model.ShareTypes

interface OnShareTypeClickListener {
    fun onShareTypeClick(shareTypes: ShareTypes?)
}
