/*
 * Continues an image save after the permission request started by
 * CommonWebPlugin.handleSaveImgToAlbum, holding that request's param map. A skipped permission
 * hands the map to doSaveImgToAlbum. onPermissionResult reports failure on three channels:
 * view-model event 7 with result 1, the page's JS callback with success false, and
 * handleExternalAction with status 0. These mirror the success values 0, true and 1 in
 * doSaveImgToAlbum.
 */
package com.tencent.wemeet.components.webcore.plugin

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class SaveImgPermissionCallback internal constructor(
    private val plugin: CommonWebPlugin,
    private val params: Variant.Map
) : BaseActivity.PermissionCallback {
    override fun onPermissionSkipped(permission: String) {
        plugin.doSaveImgToAlbum(params)
    }

    override fun onPermissionResult(permission: String, granted: Boolean) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "save current board permission onDenied", null, "unknown_file", "unknown_method", 0)
        // A missing callId or callback becomes an empty string before being passed to
        // JsScriptBuilder.
        val callId = if (params.has("callId")) params.getString("callId") else ""
        val jsCallback = if (params.has("callback")) params.getString("callback") else ""
        // 7: 本地保存图片的事件id
        plugin.viewModel.handle(
            7,
            Variant.ofMap("result" to 1)
        )
        plugin.browserView.callJS(
            JsScriptBuilder.buildCallbackScript(callId, jsCallback, false),
            ValueCallback<String> { str -> logSaveImgCallback(str) }
        )
        plugin.handleExternalAction(
            "CommonPlugin",
            ViewModelDefine.WebviewExternalCall_kDataUrlImageSavedToDisk,
            Variant.ofMap("status" to 0)
        )
    }

    companion object {
        /**
         * Kept in the companion so the JS ValueCallback lambda only logs the string it gets back.
         */
        private fun logSaveImgCallback(str: String) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "valueCallback from save pic:$str", null, "unknown_file", "unknown_method", 0)
        }
    }
}
