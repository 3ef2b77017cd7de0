/*
 * Supplies the loadImage layout attribute, which loads the url into an ImageView with Glide. A
 * null url leaves the view unchanged.
 */
package com.scanlibrary.utils

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

object BinderAdapter {

    @JvmStatic
    @BindingAdapter("loadImage")
    fun loadImage(view: ImageView, url: String?) {
        url?.let {
            Glide.with(view.context).load(it).into(view)
        }
    }
}
