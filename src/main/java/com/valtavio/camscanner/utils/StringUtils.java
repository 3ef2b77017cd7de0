/*
 * One shared, stateless instance offers a blank-text check and a long snackbar shown over the
 * activity's content view.
 */
package com.valtavio.camscanner.utils;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

public class StringUtils {
    private static StringUtils sInstance;

    public static synchronized StringUtils getInstance() {
        if (sInstance == null) {
            sInstance = new StringUtils();
        }
        return sInstance;
    }

    public boolean isEmpty(CharSequence s) {
        // Text that is only whitespace counts as empty, so "  " gives true, as does null.
        return s == null || s.toString().trim().isEmpty();
    }

    public void showSnackbar(Activity activity, int resId) {
        Snackbar.make(activity.findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG).show();
    }
}
