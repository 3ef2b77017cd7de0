/*
 * Tests the push path: NotificationService turns a data message into a notification, and opening
 * that notification launches SplashActivity, which reports the opening. The test reads the title
 * and text from the notification's extras, takes the saved intent from its content PendingIntent,
 * and launches that activity with Robolectric. It then checks the "NotificationReport" log for the
 * message id and checks that the id extra was taken off the intent.
 */
package com.valtavio.camscanner

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.kunalapk.smartrecyclerview.helper.NotificationReportHelper
import com.valtavio.camscanner.activity.SplashActivity
import com.valtavio.camscanner.service.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** A push message becomes a notification; opening it is reported. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Test
    fun messageShowsNotificationAndOpeningIsReported() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(NotificationService::class.java)
        // The message id "m-42" travels into the notification so that the later report can be
        // matched to it.
        service.onMessageReceived(RemoteMessage.Builder("x").setMessageId("m-42")
            .addData("title", "New feature").addData("body", "Scan to PDF").build())

        // single() requires that exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New feature", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Scan to PDF", notification.extras.getString(Notification.EXTRA_TEXT))

        // Opening it starts the app's launch screen, whose BaseActivity reports the opening once.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opened.component!!.className)
        // Clearing the log first means only reports from this launch are counted, and single()
        // requires exactly one.
        ShadowLog.clear()
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup().get()
        assertTrue(ShadowLog.getLogsForTag("NotificationReport").single().msg.contains("m-42"))
        // After reporting, the id extra is gone from the activity's intent.
        assertFalse(screen.intent.hasExtra(NotificationReportHelper.EXTRA_NOTIFICATION_ID))
    }
}
