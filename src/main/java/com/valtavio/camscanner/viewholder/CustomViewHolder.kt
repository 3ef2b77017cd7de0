/*
 * Binds an item, a click listener and the row's position into any layout through generic binding
 * variables. One holder type can therefore serve every layout that declares model, clickListener
 * and position.
 */
package com.valtavio.camscanner.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.valtavio.camscanner.BR

class CustomViewHolder<T>(private val binding: ViewDataBinding, private val onClickListener: Any?) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: T) {
        binding.setVariable(BR.model, item)
        binding.setVariable(BR.clickListener, onClickListener)
        // layoutPosition is already set while the adapter binds; adapterPosition is not.
        binding.setVariable(BR.position, layoutPosition)
        // Applies the bindings immediately rather than on the next frame, so the row holds its
        // data before it is measured.
        binding.executePendingBindings()
    }
}
