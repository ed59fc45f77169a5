/*
 * Web plugin that takes messages whose callback_action is 644 and asks the browser view about the
 * embedded elements named in the message's param map. It reports a failed load through
 * handleExternalAction; other messages fall through to the base handler.
 */
package com.tencent.wemeet.components.webcore.embedded

import com.tencent.wemeet.components.webcore.plugin.WebPlugin
import com.tencent.wemeet.components.webcore.view.BaseBrowserView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine

internal class EmbeddedElementPlugin(browserView: BaseBrowserView) : WebPlugin(browserView) {

    override fun handleMessage(type: Int, value: Variant.Map): Boolean {
        if (value.getInt("callback_action") == 644) {
            reportLoadFailure(value)
            return true
        }
        return super.handleMessage(type, value)
    }

    private fun reportLoadFailure(map: Variant.Map) {
        val param = map.get("param").asMap()
        val ret = browserView.queryEmbeddedElements(param)
        // A null result, or any code besides FAILURE, sends nothing; a report carries the param id
        // and the result's error message.
        if (ret?.code == X5EmbeddedElements.LoadElementResultCode.FAILURE) {
            handleExternalAction(
                "EmbeddedWebElementPlugin", ViewModelDefine.WebviewExternalCall_kOnLoadEmbeddedElementFailed,
                Variant.ofMap(
                    "id" to param.getString("id"),
                    "error_msg" to ret.errorMsg
                )
            )
        }
    }
}
