/*
 * Loads a nullable URL into the ImageView through Glide with disk caching; a null URL does
 * nothing.
 */
package com.valtavio.camscanner.extension

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

fun ImageView.loadImage(url: String?) {
    url?.let {
        Glide.with(context).load(it)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
    }
}
