/*
 * Backs a RecyclerView with a generic item list, a searchable subset and data-bound view holders.
 * The layout and view type come from customRecyclerViewListener, which must be assigned before the
 * adapter is used. customModelList holds every item and customModelListFiltered is what the
 * RecyclerView shows. Each add, set or clear edits the shown list and, through alsoInFullList, the
 * full list when the two differ. The Filter narrows FolderModel items by name and swaps in the
 * shown list, while the two setData methods diff new data against the shown list, dispatch the
 * changes and then copy the data into both lists.
 */
package com.valtavio.camscanner.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valtavio.camscanner.listener.CustomRecyclerViewListener
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.utils.DiffUtilFileCallBack
import com.valtavio.camscanner.utils.DiffUtilFolderCallBack
import com.valtavio.camscanner.viewholder.CustomViewHolder
import java.util.Locale

class CustomAdapter<T>(private val onClickListener: Any?) : RecyclerView.Adapter<CustomViewHolder<T>>(),
    Filterable {
    lateinit var customRecyclerViewListener: CustomRecyclerViewListener<T>
    private val customModelList = mutableListOf<T>()
    /**
     * Both fields start as the same list object. Once a filter assigns a different list, edits go
     * to both lists, so clearing the query shows them too.
     */
    private var customModelListFiltered = customModelList

    /**
     * The identity check keeps an edit from being applied twice when both fields point at one
     * list. Callers run it before changing the shown list, because the position lookups inside
     * read the shown list as it was.
     */
    private fun alsoInFullList(edit: (MutableList<T>) -> Unit) {
        if (customModelList !== customModelListFiltered) edit(customModelList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder<T> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            layoutInflater,
            customRecyclerViewListener.getViewLayout(viewType),
            parent,
            false
        )
        return CustomViewHolder(binding, onClickListener)
    }

    override fun getItemViewType(position: Int): Int {
        return customRecyclerViewListener.getItemViewType(customModelListFiltered[position])
    }

    internal fun addItems(itemList: List<T>) {
        // The inserted range starts at the old end; for example, 3 shown items plus a list of 2
        // notify positions 3 and 4.
        val position = customModelListFiltered.size
        alsoInFullList { it.addAll(itemList) }
        customModelListFiltered.addAll(itemList)
        notifyItemRangeInserted(position, itemList.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun clearItem() {
        alsoInFullList { it.clear() }
        customModelListFiltered.clear()
        notifyDataSetChanged()
    }

    internal fun addItem(item: T) {
        alsoInFullList { it.add(item) }
        customModelListFiltered.add(item)
        notifyItemInserted(customModelListFiltered.size - 1)
    }

    internal fun addItem(position: Int, item: T) {
        // In the full list the item goes before the item it now precedes in the shown list, or at
        // the end if there is none. Example: shown [B, D], full [A, B, C, D], addItem(1, X) finds
        // D at index 3, giving full [A, B, C, X, D] and shown [B, X, D].
        alsoInFullList { list -> list.add(list.indexOf(customModelListFiltered.getOrNull(position)).takeIf { it >= 0 } ?: list.size, item) }
        customModelListFiltered.add(position, item)
        notifyItemInserted(position)
    }

    internal fun setItem(position: Int, item: T) {
        // indexOf uses equals and returns the first match, so with duplicates the first equal item
        // in the full list is replaced. If nothing matches, only the shown list changes.
        alsoInFullList { list -> list.indexOf(customModelListFiltered[position]).takeIf { it >= 0 }?.let { list[it] = item } }
        customModelListFiltered[position] = item
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: CustomViewHolder<T>, position: Int) {
        holder.bind(customModelListFiltered[position])
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val charString = charSequence.trim().toString().lowercase(Locale.getDefault())
            // This runs on the Filter worker thread; publishResults assigns the result on the UI
            // thread. A blank query restores the full list.
            val filtered = if (charString.isBlank()) {
                // Returning the full list object itself makes both fields the same list again
                // after publishing, so alsoInFullList stops mirroring edits.
                customModelList
            } else {
                val filteredList = customModelList.filter { model ->
                    var isAdapt = true
                    // Items that are not FolderModel, or that have a null name, always pass. A
                    // folder passes when its lowercased name contains the trimmed, lowercased
                    // query, so "  Rec" matches "Receipts".
                    if (model is FolderModel && model.name != null) {
                        val folderName = model.name as String
                        folderName.lowercase(Locale.getDefault()).contains(charString).let {
                            isAdapt = it
                        }
                    }
                    isAdapt
                }
                // filter returns a new ArrayList, so the cast holds.
                filteredList as MutableList<T>
            }
            return FilterResults().apply {
                values = filtered
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            customModelListFiltered = filterResults.values as MutableList<T>
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the shown list itself, not a copy; changes made through it trigger no notify call.
     */
    internal fun getItems(): MutableList<T> = customModelListFiltered

    override fun getItemCount(): Int {
        // The listener is told the size on every count query, and RecyclerView may ask for the
        // count many times per layout.
        customRecyclerViewListener.setListSize(customModelListFiltered.size)
        return customModelListFiltered.size
    }

    fun setDataForFolderModel(newData: List<T>) {
        val newList = newData as MutableList<FolderModel>
        val oldList = this.customModelListFiltered as MutableList<FolderModel>
        val diff = DiffUtil.calculateDiff(DiffUtilFolderCallBack(newList, oldList))
        // Updates are dispatched before the lists are replaced. Afterwards the shown list holds
        // all of newData, so an active query is not applied again until the filter runs once more.
        diff.dispatchUpdatesTo(this)
        alsoInFullList { it.clear(); it.addAll(newData) }
        customModelListFiltered.clear()
        customModelListFiltered.addAll(newData)
    }

    fun setDataForFileModel(newData: List<T>) {
        val newList = newData as MutableList<FileModel>
        val oldList = this.customModelListFiltered as MutableList<FileModel>
        val diff = DiffUtil.calculateDiff(DiffUtilFileCallBack(newList, oldList))
        diff.dispatchUpdatesTo(this)

        alsoInFullList { it.clear(); it.addAll(newData) }
        customModelListFiltered.clear()
        customModelListFiltered.addAll(newData)
    }
}
