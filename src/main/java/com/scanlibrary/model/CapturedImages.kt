/*
 * Serializable holder for a nullable list of captured image models.
 */
package com.scanlibrary.model

import java.io.Serializable

class CapturedImages : Serializable {
    var imagelist: ArrayList<CapturedImageModel>? = null
}
