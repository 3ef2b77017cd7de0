/*
 * Locates PDFs in a fixed folder under the public Downloads directory and opens them in another
 * app. openFile shares the file as a FileProvider content URI with a one-off read grant, so the
 * viewer needs no storage permission of its own.
 */
package com.valtavio.camscanner.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {
    /**
     * Each constant carries the MIME type that is sent with the view intent.
     */
    public enum FileType {
        e_PDF("application/pdf");

        final String mimeType;

        FileType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    private final Activity mActivity;

    public FileUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * The returned path ends with a slash, so a file name can be appended directly, as isFileExist
     * does.
     */
    static String getPdfFolderPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                + "/BharatScanner_Pdf/";
    }

    public boolean isFileExist(String fileName) {
        return new File(getPdfFolderPath() + fileName).exists();
    }

    public void openFile(String path, FileType fileType) {
        // The authority must match a provider the app declares. getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(mActivity, "com.valtavio.camscanner.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, fileType.mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no installed app handles the type, startActivity throws ActivityNotFoundException.
        mActivity.startActivity(intent);
    }
}
