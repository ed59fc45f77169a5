/*
 * Extends a floating more-menu browser: on inflation it sets its businessId and shows tips when
 * the hosting activity's intent asks for them, and once a view model attaches it passes two plugin
 * names to handleExternalAction. Callback action 397 is consumed here to toggle the floating
 * button, and every other action goes to the superclass. reloadWithIntent reloads the page from
 * the activity's intent, but only while a view model is attached.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet

import com.tencent.wemeet.components.webcore.view.FloatingMoreMenuBrowserView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "appbox")
class ToolBoxBrowserView constructor(context: Context, attrs: AttributeSet) :
    FloatingMoreMenuBrowserView(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        businessId = "1"
        activity.intent.also {
            if (it.getBooleanExtra("show_tips", false)) {
                // A missing tips extra shows empty tips rather than skipping them.
                showTips(it.getStringExtra("tips") ?: "")
            }
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        handleExternalAction("OpenApiPlugin", 28)
        handleExternalAction("OpenAppPlugin", 28)
    }

    override fun interceptExternalCallback(action: Int, value: Variant.Map): Boolean {
        when (action) {
            397 -> {
                applyFloatingBtnVisible(value)
                return true
            }
        }
        return super.interceptExternalCallback(action, value)
    }

    private fun applyFloatingBtnVisible(value: Variant.Map) {
        // Expects value to hold a map under param with a boolean entry named visible.
        val param = value["param"].asMap()
        setFloatingBtnVisible(param.getBoolean("visible"))
    }

    fun reloadWithIntent(intent: Intent) {
        if (isViewModelAttached.not()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "view model is not attached", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        loadUrlFromIntent()
        webViewHeaderView.setTitleText("")
        // History is cleared before the new load, so back navigation cannot return to pages shown
        // before the reload.
        tmWebView.clearHistory()
        loadUrl(loadingUrl)
    }

    companion object
}
