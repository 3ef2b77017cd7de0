/*
 * Hands each received push message to the parent service's two-argument handler with a fixed
 * string, and leaves token refresh to the parent.
 */
package com.valtavio.camscanner.service

import com.google.firebase.messaging.RemoteMessage
import com.kunalapk.smartrecyclerview.service.MessagingService

class NotificationService: MessagingService() {
    companion object {
        private val TAG = MessagingService::class.java.simpleName
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        onMessageReceived(remoteMessage, "3.3")


    }

}
