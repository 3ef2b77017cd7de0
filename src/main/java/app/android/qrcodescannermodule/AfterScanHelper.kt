/*
 * Shows a dialog for a scanned code's text that cannot be cancelled, and runs the action that fits
 * the text's type. showDialog sorts the text into a link, a Wi-Fi payload or plain text, and wires
 * the positive button to openBrowser, the Wi-Fi path or copyCode. The Wi-Fi path either asks for a
 * permission with the caller's request code or calls createWIFIObjects. That method parses SSID
 * and password and passes them to connectToWifi, which adds and joins the network. No state is
 * kept between calls.
 */
package app.android.qrcodescannermodule

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Holds only companion functions, so callers use them without an instance.
 */
class AfterScanHelper {
    companion object {
        fun showDialog(context: Context, result: String, requestCode: Int) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)

            // The link test runs first and matches "http" or "www" anywhere in the text. So a
            // payload such as "WIFI:S:www;P:x;;" is offered as a link rather than as Wi-Fi.
            if (Regex("(?i)http|(?i)https").containsMatchIn(result.lowercase()) || Regex("(?i)www").containsMatchIn(result.lowercase())) {
                builder.setTitle("The URL is")
                builder.setPositiveButton("Go through the link") { dialogInterface: DialogInterface, i: Int ->
                    openBrowser(context, result)
                }
            } else if(result.contains("WIFI")){
                // The Wi-Fi branch is chosen by a case-sensitive search for "WIFI", so a text like
                // "wifi:S:a;;" falls through to the copy branch.
                builder.setTitle("The result is")
                builder.setPositiveButton("Connect WIFI") { dialogInterface: DialogInterface, i: Int ->
                    val permission = Manifest.permission.READ_PHONE_STATE

                    // If the permission is missing, this tap only sends the request with
                    // requestCode and does not connect. The cast requires the context
                    // to be an Activity.
                    if (ContextCompat.checkSelfPermission(context,permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                            context as Activity,
                            arrayOf(permission),
                            requestCode
                        )
                    }else{
                        createWIFIObjects(context, result)
                    }

                }
            }else{
                builder.setTitle("The result is")
                builder.setPositiveButton("Copy text") { dialogInterface: DialogInterface, i: Int ->
                    copyCode(context, result)
                }
            }

            // An empty handler is enough, since AlertDialog buttons close the dialog after their
            // handler runs.
            builder.setNeutralButton("Dismiss") { dialogInterface: DialogInterface, i: Int ->
            }

            builder.setMessage(result)
            val dialog = builder.create()
            // Back presses and outside taps leave the dialog open, so the user must press one of
            // the two buttons.
            dialog.setCancelable(false)
            dialog.show()
        }

        /**
         * Puts the whole scanned text on the clipboard as plain text and confirms with a short
         * toast.
         */
        private fun copyCode(context: Context, result: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied Text", result)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context,"Copied text.",Toast.LENGTH_SHORT).show()
        }

        private fun openBrowser(context: Context, result: String) {
            // A text without a scheme, such as "www.example.com", is opened as an http address.
            val address = Uri.parse(result).let { if (it.scheme == null) Uri.parse("http://$result") else it }
            val openlink = Intent(Intent.ACTION_VIEW, address)
            try {
                // ACTION_VIEW goes to whichever app handles the address. When none does, the catch
                // shows a toast instead of letting the exception escape.
                context.startActivity(openlink)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "No app can open this link.", Toast.LENGTH_SHORT).show()
            }
        }

        // --------------------------------------------------- WIFI ---------------------------------------------------
        fun createWIFIObjects(context: Context, result: String) {
            try {
                Log.d(TAG,"resultresult-length ${result.length}")
                // Each segment is a field named by its prefix, in any order: for
                // "WIFI:T:WPA;S:home;P:pw;;" ssid is "home" and password "pw". Later matching
                // segments overwrite earlier values.
                var itemResult = result.split(";").toTypedArray()
                var ssid = ""
                var password = ""
                itemResult.forEach {
                    // For "WIFI:S:home", removePrefix leaves "S:home", so the first segment is
                    // matched like the others. Segments without the prefix pass through unchanged.
                    val field = it.removePrefix("WIFI:")
                    if (field.startsWith("S:")) {
                        ssid = field.substring(2)
                    } else if (field.startsWith("P:")) {
                        password = field.substring(2)
                    }
                }
                Log.d(TAG,"itemResult-$ssid , ${itemResult.size}")
                // Nothing happens unless both the SSID and the password were found. Errors are
                // logged by the catch block.
                if ("" !=  ssid && "" != password)
                {
                    connectToWifi(context, ssid, password)
                }

            }catch (e : Exception){
                Log.e(TAG,"Spilt error-${e.message}")
            }
        }

        /**
         * Adds a pre-shared-key network for the given SSID and key, then switches to it. Nothing
         * happens when the Wi-Fi service is unavailable.
         */
        private fun connectToWifi(context: Context, networkSSID: String, networkPassword: String){
            val mainWifiObj = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?

            if (mainWifiObj != null){
                if (!mainWifiObj.isWifiEnabled) {
                    // Wi-Fi is switched on first so the network can be added and joined.
                    mainWifiObj.isWifiEnabled = true
                }
                val conf = WifiConfiguration()
                // WifiConfiguration expects the SSID and preSharedKey wrapped in double quotes, so
                // home becomes "home".
                conf.SSID = String.format("\"%s\"", networkSSID)
                conf.preSharedKey = String.format("\"%s\"", networkPassword)
                var netId = mainWifiObj.addNetwork(conf)
                // addNetwork gives -1 when the network cannot be added; the current one is kept.
                if (netId == -1) {
                    Toast.makeText(context, "Could not connect to $networkSSID.", Toast.LENGTH_LONG).show()
                    return
                }
                // The current link is dropped first. enableNetwork with true then disables the
                // other saved networks, so reconnect picks the new one.
                mainWifiObj.disconnect()
                mainWifiObj.enableNetwork(netId, true)
                mainWifiObj.reconnect()
                Toast.makeText(context, "Connecting...", Toast.LENGTH_LONG).show()
            }
        }
    }
}
