/*
 * Tests the QR scan flow from MainActivity's toolbar. startScan checks the request code of the
 * scanner launch, and scanned feeds back a result carrying the scanned text under
 * Intents.Scan.RESULT. The test then reads the dialog MainActivity shows, with its title and the
 * positive button's label chosen by the kind of text. Pressing that button opens links in a
 * browser, adds and enables a WiFi network once READ_PHONE_STATE is granted, or copies plain text.
 * setUp signs out and stores a config URL before the activity is built.
 */
package com.valtavio.camscanner

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.android.qrcodescannermodule.AfterScanHelper
import app.android.qrcodescannermodule.QRScannerActivity
import com.google.zxing.client.android.Intents
import com.google.zxing.integration.android.IntentIntegrator
import com.valtavio.camscanner.sharedpref.SharedPrefConstant
import com.valtavio.camscanner.sharedpref.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    /**
     * A getter, so it reads main after setUp has created it.
     */
    private val wifi get() = main.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Before
    fun setUp() {
        GoogleSignInPart.signOut(app)
        SharedPreferencesManager.with(app)!!.edit().putString(SharedPrefConstant.STORE_CONFIG_URL, "http://127.0.0.1:9/").commit()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun startScan(): Intent {
        main.findViewById<Toolbar>(R.id.toolBar).menu.performIdentifierAction(R.id.action_qrscan, 0)
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(IntentIntegrator.REQUEST_CODE, request.requestCode)
        // A start for result is also recorded among plain starts, so it is taken off that queue
        // and later nextStartedActivity checks see only new starts.
        shadowOf(main).nextStartedActivity
        return request.intent
    }

    /** The scanner's part: it read [text] and returns it to the screen that asked. */
    private fun scanned(text: String): AlertDialog {
        shadowOf(main).receiveResult(startScan(), Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, text))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's message shows the scanned text unchanged.
        assertEquals(text, dialog.findViewById<TextView>(android.R.id.message)!!.text)
        return dialog
    }

    /**
     * The title view uses the appcompat alertTitle id.
     */
    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    private fun AlertDialog.clickPositive(label: String) {
        val button = getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(label, button.text)
        button.performClick()
        // Idling runs any work the click posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun menuOpensScannerScreenWithTorchAndClose() {
        val intent = startScan()
        assertEquals(QRScannerActivity::class.java.name, intent.component?.className)
        assertEquals(Intents.Scan.ACTION, intent.action)

        val scanner = Robolectric.buildActivity(QRScannerActivity::class.java, intent).setup().get()
        val flash = scanner.findViewById<ImageView>(R.id.ivFlash)
        // createdFromResId tells which drawable resource is shown: each click swaps torch on and
        // off, and the background is set in the off state and cleared again.
        assertEquals(R.drawable.ic_torch_on, shadowOf(flash.drawable).createdFromResId)
        flash.performClick()
        assertEquals(R.drawable.ic_torch_off, shadowOf(flash.drawable).createdFromResId)
        assertNotNull(flash.background)
        flash.performClick()
        assertEquals(R.drawable.ic_torch_on, shadowOf(flash.drawable).createdFromResId)
        assertNull(flash.background)

        scanner.findViewById<ImageView>(R.id.ivClose).performClick()
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun linkResultOpensBrowser() {
        val dialog = scanned("https://example.com/page")
        assertEquals("The URL is", dialog.title())
        dialog.clickPositive("Go through the link")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://example.com/page"), intent.data)
    }

    @Test
    fun linkWithoutSchemeOpensAsHttpAndOneNoAppOpensDoesNotCrash() {
        scanned("www.example.com/page").clickPositive("Go through the link")
        assertEquals(Uri.parse("http://www.example.com/page"), shadowOf(main).nextStartedActivity.data)

        // checkActivities(true) makes startActivity throw when nothing can handle the intent; "see
        // http docs" is not a usable link, so the screen must catch the failure and show a toast.
        shadowOf(app).checkActivities(true)
        scanned("see http docs").clickPositive("Go through the link")
        assertEquals("No app can open this link.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wifiFieldsAreReadByTheirNamesInAnyOrder() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        scanned("WIFI:T:WPA;S:home;P:secret;;").clickPositive("Connect WIFI")
        scanned("WIFI:S:office;P:pass;T:WPA;H:false;;").clickPositive("Connect WIFI")
        // Fields are read by their keys (T, S, P, H), whatever their order, and the SSID and key
        // are stored in quotes.
        assertEquals(setOf("\"home\"" to "\"secret\"", "\"office\"" to "\"pass\""), wifi.configuredNetworks.map { it.SSID to it.preSharedKey }.toSet())
    }

    @Test
    fun wifiResultWithPermissionConnects() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val dialog = scanned("WIFI:S:home;P:secret;;")
        assertEquals("The result is", dialog.title())
        dialog.clickPositive("Connect WIFI")
        assertConnectedTo("home", "secret")
    }

    @Test
    fun wifiResultWithoutPermissionAsksThenConnects() {
        scanned("WIFI:S:home;P:secret;;").clickPositive("Connect WIFI")
        // Without READ_PHONE_STATE nothing is configured; the screen asks for that one permission
        // instead.
        assertTrue(wifi.configuredNetworks.isEmpty())
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), asked.requestedPermissions.toList())

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Calling the callback by hand stands for the user granting the request, after which the
        // pending network is added.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertConnectedTo("home", "secret")
    }

    private fun assertConnectedTo(ssid: String, password: String) {
        val network = wifi.configuredNetworks.single()
        assertEquals("\"$ssid\"", network.SSID)
        assertEquals("\"$password\"", network.preSharedKey)
        // The network must be enabled by its id, with the second value true.
        assertEquals(network.networkId to true, shadowOf(wifi).lastEnabledNetwork.let { it.first to it.second })
        assertTrue(wifi.isWifiEnabled)
    }

    @Test
    fun textResultIsCopied() {
        val dialog = scanned("hello qr")
        assertEquals("The result is", dialog.title())
        dialog.clickPositive("Copy text")
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("hello qr", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Copied text.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wifiPayloadWithoutPasswordOrMalformedAddsNothing() {
        // A payload with no password, or one without the "WIFI:" prefix, adds no network.
        AfterScanHelper.createWIFIObjects(main, "WIFI:S:home;;")
        AfterScanHelper.createWIFIObjects(main, "WIFI;P:secret;;")
        assertTrue(wifi.configuredNetworks.isEmpty())
    }
}
