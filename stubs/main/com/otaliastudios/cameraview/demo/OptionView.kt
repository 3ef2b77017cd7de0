// Stands in for the cameraview demo app's OptionView (com.otaliastudios), which no registry serves.
// Only its Callback, which CameraActivity implements, is used here.
package com.otaliastudios.cameraview.demo

class OptionView {
    interface Callback {
        fun <T> onValueChanged(option: Option<T>, value: T, name: String): Boolean
    }
}
