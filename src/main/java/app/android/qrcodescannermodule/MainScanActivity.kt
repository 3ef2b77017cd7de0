/*
 * Defines the log tag that AfterScanHelper uses in its log calls.
 */
package app.android.qrcodescannermodule

const val TAG = "MainScanActivity"
