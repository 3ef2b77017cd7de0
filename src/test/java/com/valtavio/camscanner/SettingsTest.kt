package com.valtavio.camscanner

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.kunalapk.smartrecyclerview.view.SmartRecyclerView
import com.valtavio.camscanner.activity.SettingActivity
import com.valtavio.camscanner.fragment.LoginBottomSheetFragment
import com.valtavio.camscanner.model.SettingsModel
import com.valtavio.camscanner.sharedpref.SharedPrefConstant
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper
import com.valtavio.camscanner.sharedpref.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        GoogleSignInPart.signOut(app)
        SharedPreferencesManager.with(app)!!.edit().putString(SharedPrefConstant.STORE_CONFIG_URL, "http://127.0.0.1:9/").commit()
    }

    private fun open(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /** The list's rows, all laid out, in order. */
    private fun SettingActivity.rows(): List<View> {
        val rv = findViewById<SmartRecyclerView<SettingsModel>>(R.id.rvSettings).recyclerView
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> if (visibility == View.VISIBLE && text.isNotEmpty()) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun SettingActivity.switch(row: Int) = rows()[row].findViewById<SwitchCompat>(R.id.settingSwitch)

    @Test
    fun signedOutListAndSwitchesNeedSignIn() {
        val settings = open()
        val rows = settings.rows()
        assertEquals(
            listOf(
                listOf("Sign in to sync your documents", "Sign in with Google"),
                listOf("Sync Settings"), listOf("Enable cloud sync"), listOf("Start sync as soon as a new document gets added"),
                listOf(), listOf("Our Other Apps"),
                listOf("Amigoz", "Meet and chat with new friends", "Try"), listOf("GovJobAdda", "Latest government job alerts", "Try")
            ),
            rows.map { it.texts() }.map { t -> t.filter { !it.startsWith("•") } }
        )
        assertFalse(settings.switch(2).isChecked || settings.switch(3).isChecked)

        settings.switch(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(settings.switch(2).isChecked)
        assertFalse(SharedPreferencesHelper.hasSyncEnabled())
        assertNotNull(settings.supportFragmentManager.findFragmentByTag(LoginBottomSheetFragment.TAG))

        settings.switch(3).performClick()
        assertFalse(settings.switch(3).isChecked)
        assertFalse(SharedPreferencesHelper.syncOnFileAdded())
        assertEquals("Please enable cloud sync first!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signInFromHeaderSwapsToProfileAndAddsLogout() {
        val settings = open()
        settings.rows()[0].findViewById<View>(R.id.btnGoogleLogin).performClick()
        GoogleSignInPart.answer(settings)
        shadowOf(Looper.getMainLooper()).idle()

        val rows = settings.rows()
        assertEquals(listOf("Ann"), rows[0].texts())
        assertEquals(listOf("Logout"), rows.last().texts())
        assertEquals(10, rows.size)
    }

    @Test
    fun signedInCloudSyncTogglesAndTurnsSyncOnAddOffWithIt() {
        GoogleSignInPart.signIn(app)
        val settings = open()
        settings.switch(2).performClick()
        assertTrue(settings.switch(2).isChecked && SharedPreferencesHelper.hasSyncEnabled())
        settings.switch(3).performClick()
        assertTrue(settings.switch(3).isChecked && SharedPreferencesHelper.syncOnFileAdded())

        settings.switch(2).performClick()
        assertFalse(SharedPreferencesHelper.hasSyncEnabled() || SharedPreferencesHelper.syncOnFileAdded())
        assertFalse(settings.switch(2).isChecked || settings.switch(3).isChecked)
    }

    @Test
    fun logoutAsksThenClearsSyncAndSignsOut() {
        GoogleSignInPart.signIn(app)
        SharedPreferencesHelper.hasSyncEnabled(true)
        SharedPreferencesHelper.syncOnFileAdded(true)
        val settings = open()
        val logout = settings.rows().last()

        logout.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertNotNull(GoogleSignIn.getLastSignedInAccount(app))
        assertTrue(SharedPreferencesHelper.hasSyncEnabled())

        logout.performClick()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure you want to signout?", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(GoogleSignIn.getLastSignedInAccount(app))
        assertFalse(SharedPreferencesHelper.hasSyncEnabled() || SharedPreferencesHelper.syncOnFileAdded())
        assertTrue(settings.isFinishing)
        assertEquals(SettingActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }

    @Test
    fun otherAppsRowsOpenTheirUrls() {
        val settings = open()
        val urls = settings.rows().drop(6).map {
            it.findViewById<View>(R.id.btnTryApp).performClick()
            shadowOf(settings).nextStartedActivity.let { intent -> assertEquals(Intent.ACTION_VIEW, intent.action); intent.data }
        }
        assertEquals(listOf(Uri.parse("https://apps.example/app-one"), Uri.parse("http://apps.example/app-two")), urls)
    }

    @Test
    fun menuOpensSettingsAndBackOpensMain() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<Toolbar>(R.id.toolBar).menu.performIdentifierAction(R.id.action_setting, 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component?.className)
        assertTrue(main.isFinishing)

        val settings = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        val toolbar = settings.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Settings", toolbar.title)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        assertTrue(settings.isFinishing)
    }
}
