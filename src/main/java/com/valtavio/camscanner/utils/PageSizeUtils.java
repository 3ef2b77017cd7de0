/*
 * Keeps the chosen page size in a static field shared by all instances. Constructing any instance
 * resets it to A4.
 */
package com.valtavio.camscanner.utils;

import android.content.Context;

public class PageSizeUtils {
    public static final String DEFAULT_PAGE_SIZE = "A4";

    public static String mPageSize = DEFAULT_PAGE_SIZE;

    public PageSizeUtils(Context context) {
        mPageSize = DEFAULT_PAGE_SIZE;
    }
}
