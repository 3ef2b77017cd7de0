/*
 * Loads URL strings, Uris and video thumbnails into an ImageView through Glide. Each loader skips
 * the load when its input is null and caches both source and transformed images on disk.
 * dontAnimate shows the result without a transition.
 */
package com.valtavio.camscanner.extensions

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

fun ImageView.loadImage(url: String?, placeholder: Int) {
    url?.let {
        Glide.with(context).load(it)
            .dontAnimate()
            .placeholder(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
    }
}
fun ImageView.loadImage(url: String?) {
    url?.let {
        Glide.with(context).load(it)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
    }
}

fun ImageView.loadYoutubeImage(url: String?, placeholder: Int) {
    url?.let {
        // For "watch?v=abc", split gives ["watch?v", "abc"], so the id is abc; a URL with no "="
        // throws an index error, which is caught, and nothing loads.
        try {
            // video id is the value after the first "=" in the url
            val id = it.split("=")[1]
            Glide.with(context).load("https://img.youtube.com/vi/$id/hqdefault.jpg")
                .dontAnimate()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
        } catch (e: Exception) {
        }
    }
}

fun ImageView.loadImage(uri: Uri?) {
    uri?.let {
        Glide.with(context).load(it)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
    }
}
