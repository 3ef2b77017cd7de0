/*
 * Shares one lazily created instance whose public, mutable mImageScaleType starts as
 * MAINTAIN_ASPECT_RATIO. That is the value CreatePdf checks to keep image proportions.
 */
package com.valtavio.camscanner.utils;

public class ImageUtils {
    public static final String MAINTAIN_ASPECT_RATIO = "maintain_aspect_ratio";

    private static ImageUtils sInstance;

    public String mImageScaleType = MAINTAIN_ASPECT_RATIO;

    public static synchronized ImageUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ImageUtils();
        }
        return sInstance;
    }
}
