/*
 * Lets the host activity's intent switch off system back once a page has loaded. isReady tries, in
 * order, leaving full screen, the disabled-back rule, the header widget action, then the parent
 * check.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class BackAwareWebView(
    context: Context, attrs: AttributeSet
) : GestureBrowserView(context, attrs) {
    private var loadSuccess = false
    private var syncSystemBack = true
    private var enableSystemBack = true

    override fun loadUrlFromIntent() {
        super.loadUrlFromIntent()

        val intent = activity.intent
        // Extras are read with the current fields as defaults, so absent extras keep back enabled.
        syncSystemBack = intent.getBooleanExtra("sync_system_back", syncSystemBack)
        enableSystemBack = intent.getBooleanExtra("enable_system_back", enableSystemBack)
    }

    override fun isReady(): Boolean {
        if (exitFullScreenIfNeeded()) {
            return true
        }

        // loadSuccess starts false, so back is only disabled after handleNoopEvent reports a load
        // without load_error.
        if (loadSuccess && !enableSystemBack) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "system back event disabled", null, "unknown_file", "unknown_method", 0)
            return true
        }

        if (getWebViewHeaderView().performWidgetAction("1")) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "system back event handled", null, "unknown_file", "unknown_method", 0)
            return true
        }

        return super.isReady()
    }

    override fun handleNoopEvent(value: Variant.Map) {
        super.handleNoopEvent(value)

        // Each event overwrites the flag, so a later error re-enables back.
        loadSuccess = !value.get("param").asMap().getBoolean("load_error")
    }
}
