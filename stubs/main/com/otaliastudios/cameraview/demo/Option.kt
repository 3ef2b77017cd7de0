// Stands in for the cameraview demo app's Option class (com.otaliastudios), which no registry serves.
package com.otaliastudios.cameraview.demo

import com.otaliastudios.cameraview.CameraView

/** A setting of a CameraView that a caller can change by value. */
abstract class Option<T>(val name: String) {
    abstract fun set(view: CameraView, value: T)

    class Width : Option<Int>("Width") {
        override fun set(view: CameraView, value: Int) {
            view.layoutParams = view.layoutParams.apply { width = value }
        }
    }

    class Height : Option<Int>("Height") {
        override fun set(view: CameraView, value: Int) {
            view.layoutParams = view.layoutParams.apply { height = value }
        }
    }
}
