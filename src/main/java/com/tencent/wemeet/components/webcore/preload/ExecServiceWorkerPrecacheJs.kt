/*
 * Handler that runs a JavaScript string in the WebView held by ServiceWorkerHolder. It reads the
 * flag and scheme list from the parameter map, applies the gate, and then posts the evaluation to
 * the main thread. On the main thread the WebView is looked up again through its weak reference.
 * If the reference was cleared in the meantime, nothing runs and no error is raised.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.wemeet.components.webcore.plugin.JsScriptBuilder
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/***
 * 执行 ServiceWorker 预缓存 JS
 */
internal object ExecServiceWorkerPrecacheJs : (Map<String, Any?>) -> kotlin.Unit {
    override fun invoke(params: Map<String, Any?>) {
        execPrecacheJs(params)
    }

    private fun execPrecacheJs(params: Map<String, Any?>) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "ExecServiceWorkerPrecacheJs: $params", null, "unknown_file", "unknown_method", 0
        )
        // A missing or non-Boolean value casts to null, which the gate below treats the same as
        // false.
        val execServiceWorkerByUrl = params["exec_sw_by_url"] as? Boolean
        val schemeList = params["scheme_list"] as? ArrayList<*> ?: return
        // Runs only for exactly one scheme already in ServiceWorkerHolder.sceneList, or when
        // exec_sw_by_url is true. A missing scheme_list stops it in both cases.
        if ((schemeList.size == 1 && ServiceWorkerHolder.sceneList.contains(schemeList[0])) || execServiceWorkerByUrl == true) {
            // jsStr为空时，直接跳过
            val jsStr = params["js_str"] as? String ?: return
            if (jsStr.isEmpty()) {
                return
            }
            // runOnMain
            AppContextHolder.runOnMain {
                // Logging the lookup here shows whether the WebView was still alive when the
                // posted block actually ran.
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "serviceWorkerWebView: ${ServiceWorkerHolder.webViewRef?.get()}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                // The script is wrapped by JsScriptBuilder.withJavascriptPrefix first; the result
                // callback is empty, so whatever the script returns is discarded.
                ServiceWorkerHolder.webViewRef?.get()?.evaluateJavascript(
                    JsScriptBuilder.withJavascriptPrefix(jsStr)
                ) { }
            }
        }
    }
}
