// Stands in for the smartrecyclerview library (com.kunalapk), which no registry serves.
package com.kunalapk.smartrecyclerview.listener

interface SmartRecyclerViewListener<T> {
    fun getItemViewType(model: T): Int
    fun getViewLayout(type: Int): Int
    fun onRefresh()
    fun onLoadNext()
    fun setListSize(size: Int)
}
