// Stands in for the smartrecyclerview library (com.kunalapk), which no registry serves.
package com.kunalapk.smartrecyclerview.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.kunalapk.smartrecyclerview.helper.NotificationReportHelper

/**
 * Shows a push message's data ("title", "body") as a notification that opens the app's launch
 * screen, tagged so NotificationReportHelper can report the opening.
 */
abstract class MessagingService : FirebaseMessagingService() {

    fun onMessageReceived(remoteMessage: RemoteMessage, version: String) {
        val title = remoteMessage.data["title"] ?: remoteMessage.notification?.title
        val body = remoteMessage.data["body"] ?: remoteMessage.notification?.body
        val id = remoteMessage.messageId ?: System.currentTimeMillis().toString()
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: return
        launchIntent.putExtra(NotificationReportHelper.EXTRA_NOTIFICATION_ID, id)
            .putExtra(NotificationReportHelper.EXTRA_VERSION, version)
        val pendingIntent = PendingIntent.getActivity(this, id.hashCode(), launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(id.hashCode(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "push_messages"
    }
}
