/*
 * Two callbacks through which the scan screens hand an image uri to their activity.
 */
package com.scanlibrary;

import android.net.Uri;

public interface IScanner {

    void onBitmapSelect(Uri uri);

    void onScanFinish(Uri uri);
}
