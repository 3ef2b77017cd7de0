package com.valtavio.camscanner

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.sharedpref.SharedPrefConstant
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper
import com.valtavio.camscanner.sharedpref.SharedPreferencesManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The config server is a MockWebServer serving [config] (and a PNG for image banners). */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPreferencesManager.with(app)!!
    private var config = ""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/config") MockResponse().setBody(config)
                else MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(PNG))
        }
        server.start()
        prefs.edit().putString(SharedPrefConstant.STORE_CONFIG_URL, server.url("/config").toString()).commit()
        val dao = Polling.freshDatabase(app).fileDao()
        Polling.offMain {
            dao.insertFolderModel(FolderModel("f1", name = "Receipts", date_time = "1"))
            dao.insertFileModel(FileModel("f1", "p1", "p1", uri = "file:///p1.png"))
        }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Polling.until { prefs.contains(SharedPrefConstant.STORE_INSTALL_ID) }
        return activity
    }

    private fun rows(activity: MainActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.rvFolderList)
        Polling.until { list.adapter!!.itemCount > 0 && list.childCount == list.adapter!!.itemCount }
        return list
    }

    private fun viewTypes(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }

    @Test
    fun textBannerAndShareTextFromConfig() {
        config = """{"share_text":"Scan with us","show_top_feed_ad":true,"top_banner":{"type":"text",
            "text":"<b>New</b> version","image_url":"","source_url":"https://ads.example/new"}}"""
        launch()
        assertEquals("Scan with us", SharedPreferencesHelper.getShareText())
        assertEquals("text", SharedPreferencesHelper.getFeedTopAdType())

        // The next start builds the home list from the stored config: banner above the folders.
        val activity = launch()
        val list = rows(activity)
        assertEquals(listOf(3, 2, 0, 1), viewTypes(list))
        val banner = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("New version", banner.findViewById<TextView>(R.id.tvAdText).text.toString())

        shadowOf(activity).clearNextStartedActivities()
        banner.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://ads.example/new", opened.dataString)

        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Scan with us", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun imageBannerLoadsItsImage() {
        config = """{"show_top_feed_ad":true,"top_banner":{"type":"image","text":"",
            "image_url":"${server.url("/banner.png")}","source_url":"https://ads.example/img"}}"""
        launch()
        val list = rows(launch())
        assertEquals(4, viewTypes(list)[0])
        val image = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.ivAdImage)
        Polling.until { image.drawable is BitmapDrawable }
        assertTrue(server.requestCount >= 3) // two configs and the banner image
    }

    @Test
    fun configWithoutBannerTypeTurnsBannerOff() {
        prefs.edit().putBoolean(SharedPrefConstant.STORE_SHOW_FEED_TOP_AD, true)
            .putString(SharedPrefConstant.STORE_TOP_AD_TYPE, "text").commit()
        config = """{"show_top_feed_ad":true,"top_banner":{}}"""
        launch()
        assertFalse(SharedPreferencesHelper.showTopFeedAd())
        assertEquals("null", SharedPreferencesHelper.getFeedTopAdType())
        assertEquals(listOf(2, 0, 1), viewTypes(rows(launch())))
    }

    @Test
    fun invalidJsonKeepsStoredConfig() {
        prefs.edit().putString(SharedPrefConstant.STORE_SHARE_TEXT, "Old text")
            .putBoolean(SharedPrefConstant.STORE_SHOW_FEED_TOP_AD, true)
            .putString(SharedPrefConstant.STORE_TOP_AD_TYPE, "image").commit()
        config = "<html>not json"
        launch()
        assertEquals("Old text", SharedPreferencesHelper.getShareText())
        assertEquals(true, SharedPreferencesHelper.showTopFeedAd())
        assertEquals("image", SharedPreferencesHelper.getFeedTopAdType())
    }

    companion object {
        // A 1x1 PNG.
        private val PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")
    }
}
