package com.tencent.wemeet.sdk.activity

import android.app.PendingIntent
import android.os.Bundle

/**
 * 发送传入的PendingIntent后立即关闭
 */
class NotificationRedirectActivity : IntentSafeActivity() {

    override fun getLayoutId(): Int
        = 0

    override fun onPreCreated(bundle: Bundle?) {
        // Sent before super.onPreCreated. A missing extra sends nothing, and the activity still
        // finishes in onCreated.
        val pendingIntent: PendingIntent? = intent.getParcelableExtra("pending-intent")
        pendingIntent?.send()
        super.onPreCreated(bundle)
    }


    override fun onCreated(bundle: Bundle?) {
        super.onCreated(bundle)
        finish()
    }
}
