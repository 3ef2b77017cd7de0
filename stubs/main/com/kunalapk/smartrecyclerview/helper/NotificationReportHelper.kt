// Stands in for the smartrecyclerview library (com.kunalapk), which no registry serves.
package com.kunalapk.smartrecyclerview.helper

import android.content.Intent
import android.util.Log

/** Reports screens opened from a push notification that MessagingService showed. */
object NotificationReportHelper {
    const val EXTRA_NOTIFICATION_ID = "notification_report_id"
    const val EXTRA_VERSION = "notification_report_version"
    private const val TAG = "NotificationReport"

    fun updateNotificationReport(intent: Intent?) {
        val id = intent?.getStringExtra(EXTRA_NOTIFICATION_ID) ?: return
        Log.i(TAG, "Opened from notification $id (version ${intent.getStringExtra(EXTRA_VERSION)})")
        // Removed so that the same launch is reported once.
        intent.removeExtra(EXTRA_NOTIFICATION_ID)
    }
}
