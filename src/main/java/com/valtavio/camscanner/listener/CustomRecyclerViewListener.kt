/*
 * Callbacks a list adapter uses to ask its host for each item's view type and layout, and to
 * report the list size.
 */
package com.valtavio.camscanner.listener

interface CustomRecyclerViewListener<T> {
    fun getItemViewType(model:T):Int
    fun setListSize(size:Int)
    fun getViewLayout(type:Int) : Int
}
