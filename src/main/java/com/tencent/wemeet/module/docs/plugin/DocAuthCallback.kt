/*
 * Turns the results of an auth request into actions on a DocWebPlugin: a non-empty code is passed
 * to the web page through sendWxCode, while errors, cancellation and lack of authorization each
 * show a toast through the plugin. Level-7 trace logs are written only when verbose logging is
 * enabled.
 */
package com.tencent.wemeet.module.docs.plugin

import com.tencent.wemeet.module.docs.R
import com.tencent.wemeet.sdk.auth.aidl.AuthCallback
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class DocAuthCallback(private val plugin: DocWebPlugin): AuthCallback.RawWebViewCreateListener() {
    override fun onAuthSuccess(code: String?) {
        // A null or empty code is only logged; neither the page nor the user is told.
        if (code.isNullOrEmpty()) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "onAuthSuccess, but no code.", null,
                "unknown_file", "unknown_method", 0)
        } else {
            if (BaseSDKContext.isVerboseLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "onAuthSuccess", null, "unknown_file", "unknown_method", 0)
            }
            plugin.sendWxCode(code)
        }
    }

    override fun onAuthError(errCode: Int, errMsg: String?) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "onAuthError code=$errCode msg=$errMsg", null,
            "unknown_file", "unknown_method", 0)
        // Only the unsupported code gets its own message; every other error code shows the same
        // fail toast as onUnauthorized.
        if (errCode == WechatSdk.WxErrorCode.errCodeUnsupported) {
            plugin.showToastOnUiThread(R.string.tmsdk_webview_doc_bind_wx_unsupport)
        } else {
            plugin.showToastOnUiThread(R.string.tmsdk_webview_doc_bind_wx_fail)
        }
    }

    override fun onAuthCancel() {
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onAuthCancel", null, "unknown_file", "unknown_method", 0)
        }
        plugin.showToastOnUiThread(R.string.tmsdk_webview_doc_bind_wx_cancel)
    }

    override fun onUnauthorized() {
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onUnauthorized", null, "unknown_file", "unknown_method", 0)
        }
        plugin.showToastOnUiThread(R.string.tmsdk_webview_doc_bind_wx_fail)
    }

    /**
     * Only traces the event; there is no toast and no page call.
     */
    override fun onAuth() {
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onAuth", null, "unknown_file", "unknown_method", 0)
        }
    }
}
