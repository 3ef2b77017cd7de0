/*
 * Returns MaterialDialog builders already set with OK and Cancel buttons but not yet shown, so
 * callers attach their own callbacks and call show. One shared instance is created lazily and
 * holds no state. The synchronized getInstance keeps two threads from each creating one.
 */
package com.valtavio.camscanner.utils;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valtavio.camscanner.R;

public class DialogUtils {
    private static DialogUtils sInstance;

    public static synchronized DialogUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DialogUtils();
        }
        return sInstance;
    }

    public MaterialDialog.Builder createCustomDialog(Activity activity, int title, int content) {
        return new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel);
    }

    /**
     * This dialog has content only and no title; its text comes from overwrite_message.
     */
    public MaterialDialog.Builder createOverwriteDialog(Activity activity) {
        return new MaterialDialog.Builder(activity)
                .content(R.string.overwrite_message)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel);
    }
}
