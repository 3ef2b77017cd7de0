/*
 * Shared base for the app's activities. After creation it passes the launch intent to a
 * notification report helper. It also offers a reusable progress dialog, a fresh ObjectId string,
 * runtime permission checks that request whatever is missing, and a guarded start of the cloud
 * sync foreground service. showProgressBar and hideProgressBar share one lazily created dialog.
 */
package com.valtavio.camscanner.activity.base

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.valtavio.camscanner.service.CloudSyncService
import com.valtavio.camscanner.sharedpref.LogHelper
import com.kunalapk.smartrecyclerview.helper.NotificationReportHelper
import org.bson.types.ObjectId

open class BaseActivity : AppCompatActivity() {
    /**
     * Holds the runtime subclass's simple name, so each subclass logs under its own name.
     */
    val TAG = javaClass.simpleName
    /**
     * Created on the first showProgressBar call and reused afterwards; until then it is null, so
     * hideProgressBar does nothing.
     */
    private var progressBar: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs in onPostCreate, after the subclass's onCreate has finished, using the intent that
        // launched this activity.
        NotificationReportHelper.updateNotificationReport(intent)
    }

    fun showProgressBar(text: String) {
        if (progressBar == null) {
            progressBar = ProgressDialog(this)
        }
        // Because the dialog is reused, a second call only replaces the message; a touch outside
        // the dialog dismisses it.
        progressBar?.setMessage(text)
        progressBar?.setCanceledOnTouchOutside(true)
        progressBar?.show()
    }

    fun hideProgressBar() {
        progressBar?.dismiss()
    }

    fun getBsonUUID(): String {
        // Each call generates a new ObjectId and returns its hexadecimal string form.
        return ObjectId.get().toString()
    }

    /**
     * Returns true only when write storage permission is already held; otherwise it requests write
     * and read together with the caller's requestCode and returns false, and the answer arrives
     * later in onRequestPermissionsResult.
     */
    fun isStoragePermissionGranted(requestCode: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                true
            } else {
                LogHelper.debug("TAG", "Permission is revoked")
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    requestCode
                )
                false
            }
        } else {
            // Below API 23, permissions are granted at install time, so no runtime check is
            // needed.
            LogHelper.debug("TAG", "Permission is granted")
            return true
        }
    }

    fun isCameraPermissionGranted(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Camera and write storage must both be granted; if either is missing, both are
            // requested under request code 2.
            return if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                true
            } else {
                requestPermissions(arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), 2)
                false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.d("TAG", "Permission is granted")
            return true
        }
    }

    fun startService() {
        // The running flag prevents a second start; on API 26+ a service started this way must
        // call startForeground soon after it starts.
        if (!CloudSyncService.isCloudSyncServiceRunning) {
            ContextCompat.startForegroundService(this, Intent(this, CloudSyncService::class.java))
        }
    }
}
