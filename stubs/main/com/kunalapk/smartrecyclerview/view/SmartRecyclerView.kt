// Stands in for the smartrecyclerview library (com.kunalapk), which no registry serves.
package com.kunalapk.smartrecyclerview.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kunalapk.smartrecyclerview.listener.SmartRecyclerViewListener
import com.valtavio.camscanner.BR

/**
 * A RecyclerView whose rows are data-binding layouts: each row gets the item as `model` and the
 * click listener as `clicklistener`.
 */
class SmartRecyclerView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val recyclerView = RecyclerView(context)
    val items = ArrayList<T>()
    private val progressBar = ProgressBar(context)
    private lateinit var listener: SmartRecyclerViewListener<T>
    private var clickListener: Any? = null
    private val adapter = Adapter()

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        progressBar.visibility = View.GONE
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** With [loadNext] the listener's onLoadNext runs whenever the list is scrolled to its end. */
    @Suppress("UNCHECKED_CAST")
    fun <M> initSmartRecyclerView(
        activity: Activity,
        listener: SmartRecyclerViewListener<M>,
        loadNext: Boolean,
        layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
    ) {
        this.listener = listener as SmartRecyclerViewListener<T>
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        if (loadNext) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    if (!view.canScrollVertically(1) && !view.canScrollHorizontally(1)) listener.onLoadNext()
                }
            })
        }
    }

    fun setClickListener(clickListener: Any?) {
        this.clickListener = clickListener
        adapter.notifyDataSetChanged()
    }

    fun setRefreshing(refreshing: Boolean) {
        progressBar.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    fun addItem(item: T) = addItem(items.size, item)

    fun addItem(index: Int, item: T) {
        items.add(index, item)
        adapter.notifyItemInserted(index)
        listener.setListSize(items.size)
    }

    fun addItems(list: List<T>) {
        val start = items.size
        items.addAll(list)
        adapter.notifyItemRangeInserted(start, list.size)
        listener.setListSize(items.size)
    }

    fun setItem(index: Int, item: T) {
        items[index] = item
        adapter.notifyItemChanged(index)
    }

    fun removeItem(index: Int) {
        items.removeAt(index)
        adapter.notifyItemRemoved(index)
        listener.setListSize(items.size)
    }

    fun clearItem() {
        items.clear()
        adapter.notifyDataSetChanged()
        listener.setListSize(0)
    }

    private class Holder(view: View, val binding: ViewDataBinding?) : RecyclerView.ViewHolder(view)

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = listener.getItemViewType(items[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            val layout = listener.getViewLayout(viewType)
            // A layout without data binding (e.g. an empty row) is inflated plainly.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, parent, false)
            return Holder(binding?.root ?: inflater.inflate(layout, parent, false), binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding?.apply {
                setVariable(BR.model, items[position])
                setVariable(BR.clicklistener, clickListener)
                executePendingBindings()
            }
        }
    }
}
