/*
 * CreatePdf reports the start on the calling thread and the result on the main thread.
 */
package com.valtavio.camscanner.utils;

public interface OnPDFCreatedInterface {
    void onPDFCreationStarted();

    void onPDFCreated(boolean success, String path);
}
