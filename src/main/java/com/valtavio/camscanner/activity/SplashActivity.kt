package com.valtavio.camscanner.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.valtavio.camscanner.MainActivity
import com.valtavio.camscanner.activity.base.BaseActivity

class SplashActivity : BaseActivity() {
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After 2000 ms opens MainActivity; finish() drops the splash so Back does not return to
        // it. Leaving the splash earlier cancels it.
        handler.postDelayed(
            {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            },
            2000
        )
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
