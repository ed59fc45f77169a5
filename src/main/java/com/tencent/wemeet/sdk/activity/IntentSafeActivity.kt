/*
 * Wraps getIntent so that the first call after each setIntent reads the extras once, throwing away
 * both the result and any exception.
 */
package com.tencent.wemeet.sdk.activity

import android.content.Intent
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * 首次调用getIntent()时，在try-catch中预先读取一次extras
 */
abstract class IntentSafeActivity : BaseActivity() {
    /**
     * Stays false until getIntent runs once. setIntent resets it, so each new Intent gets its own
     * pre-read.
     */
    private var intentConsumed = false

    private fun readIntentExtras(intent: Intent?) {
        kotlin.runCatching {
            if (intent != null) {
                intent.getStringExtra("")
            }
        }
    }

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        intentConsumed = false
    }

    override fun getIntent(): Intent {
        val intent = super.getIntent()
        if (!intentConsumed) {
            intentConsumed = true
            readIntentExtras(intent)
        }
        return intent
    }
}
