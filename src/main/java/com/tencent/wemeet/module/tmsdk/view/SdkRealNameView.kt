/*
 * Shows a real-name verification web page and hands a corp real-name code back to the web side.
 * The code is read from the launching intent in loadUrlFromIntent, then sent through
 * handleExternalAction on each close click, each isReady call and callback 355, while callback 0
 * finishes the activity. The header is reduced to a close button, and the split button comes back
 * only in supported split layouts.
 */
package com.tencent.wemeet.module.tmsdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

@WemeetModule(name = "tm_sdk")
class SdkRealNameView(context: Context, attrs: AttributeSet) :
    GestureBrowserView(context, attrs) {
    /**
     * Set in loadUrlFromIntent and read by sendCorpRealNameToWeb, so a send before loading throws
     * UninitializedPropertyAccessException; a missing intent extra gives an empty string.
     */
    private lateinit var corpRealNameCode: String
    override var rightBtnVisible = false
    override var webViewLoadTag = "sdk_real_name"

    override fun loadUrlFromIntent() {
        corpRealNameCode = activity.intent.getStringExtra("corp_real_name_code") ?: ""
        super.loadUrlFromIntent()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
    }

    /**
     * Returning true keeps handled identifiers from the base class; any other identifier falls
     * through to the parent handler.
     */
    override fun interceptExternalCallback(identifier: Int, value: Variant.Map): Boolean {
        // The copy is used only in the log message.
        val rmVal = value.copy()
        when(identifier) {
            // the page asks to be closed: hand the code back to the web side
            355 -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "js call close real name page: $rmVal", null, "unknown_file", "unknown_method", 0)
                sendCorpRealNameToWeb()
                return true
            }
            0 -> {
                activity.finish()
                return true
            }
        }
        return super.interceptExternalCallback(identifier, value)
    }

    private fun sendCorpRealNameToWeb() {
        handleExternalAction("TmSdkWebViewPlugin", 0, Variant.ofMap("corp_real_name_code" to corpRealNameCode))
    }

    /**
     * Each call also pushes the code to the web side, and it always reports
     * ready.
     */
    override fun isReady(): Boolean {
           sendCorpRealNameToWeb()
            return true
        }

    override fun initHeaderViews() {
        super.initHeaderViews()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "initialHeaderView", null, "unknown_file", "unknown_method", 0)
        getWebViewHeaderView().apply {
            setRefreshBtnVisible(false)
            setBackBtnVisible(false)
            setLeftBtnVisible(false)
            setSplitBtnVisible(false)
            setCloseBtnVisible(true)
            setCloseBtnClickListener(this@SdkRealNameView::onCloseClick)
        }
    }
    /**
     * Only pushes the code back and does not finish the activity itself.
     */
    private fun onCloseClick(view: View) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "close click", null, "unknown_file", "unknown_method", 0)
        sendCorpRealNameToWeb()
    }

    override fun onSplitModeChanged() {
        super.onSplitModeChanged()
        getWebViewHeaderView().run {
            // Brings back the split button that initHeaderViews hid, only on a tablet in an
            // expanded split-capable window with enableSplitSwitch set.
            if (DeviceUtil.isTablet() && SplitWindowManager.isExpandedAndSplitSupported() && enableSplitSwitch) {
                setSplitBtnVisible(true)
            } else {
                setSplitBtnVisible(false)
            }
        }
    }

    override fun onTitleChanged(title: String) {
        if (useWebTitle && title.isNotEmpty()) {
            getWebViewHeaderView().setTitleText(title)
        }
        // At the root page the fixed webViewTitle wins: with useWebTitle on, title "A" and no back
        // history, the header shows "A" and then webViewTitle.
        if (!canGoBack()) {
            getWebViewHeaderView().setTitleText(webViewTitle)
        }
    }

    override fun resetHeaderState() { }

    companion object

}
