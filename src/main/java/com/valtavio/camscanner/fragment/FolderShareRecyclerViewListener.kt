/*
 * Describes the share options to a generic recycler adapter: every item gets view type 0 and the
 * item_share_type layout, and size updates are ignored.
 */
package com.valtavio.camscanner.fragment

import com.valtavio.camscanner.R
import com.valtavio.camscanner.listener.CustomRecyclerViewListener
import com.valtavio.camscanner.model.ShareTypes

class FolderShareRecyclerViewListener : CustomRecyclerViewListener<ShareTypes> {
    override fun getViewLayout(type: Int): Int {
        return R.layout.item_share_type
    }

    override fun getItemViewType(model: ShareTypes): Int {
        return 0
    }

    override fun setListSize(size: Int) {}
}
