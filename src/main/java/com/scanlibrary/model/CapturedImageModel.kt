/*
 * Serializable holder for two image paths; DiamondScanFragment reads imageUrl as a file path.
 */
package com.scanlibrary.model

import java.io.Serializable

class CapturedImageModel : Serializable {
    var imageUrl: String? = null
    var scanned_imageUrl: String? = null
}
