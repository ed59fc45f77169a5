package com.tencent.wemeet.sdk.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

/**
 * Shows one privacy or agreement page in a plain web view. The privacy dialog opens it before the
 * user has agreed, so it needs none of the app's web core.
 */
class OnlyPrivacyBrowserActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    companion object {
        private const val EXTRA_URL = "url"

        fun start(context: Context, url: String) {
            val intent = Intent(context, OnlyPrivacyBrowserActivity::class.java).putExtra(EXTRA_URL, url)
            // A dialog's context may be no activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
