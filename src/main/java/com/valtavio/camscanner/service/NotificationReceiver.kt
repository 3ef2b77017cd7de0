/*
 * Stops CloudSyncService when a broadcast arrives with the action STOP_ACTION and ignores every
 * other action.
 */
package com.valtavio.camscanner.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the "cancel" action of CloudSyncService's foreground notification.
 */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The action is matched as an exact plain string, so the notification's intent must carry
        // this value unchanged.
        if (intent.action == "STOP_ACTION") {
            context.stopService(Intent(context, CloudSyncService::class.java))
        }
    }
}
