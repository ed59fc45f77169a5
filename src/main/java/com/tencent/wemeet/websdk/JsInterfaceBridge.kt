/*
 * Gives web pages one JavaScript-callable entry point per session: each script string is either
 * answered as a probe by logging or posted to the main thread as a JsCallNativeTask that carries
 * this bridge.
 */
package com.tencent.wemeet.websdk

import android.webkit.JavascriptInterface
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.internal.MainThreadUtils
import com.tencent.wemeet.websdk.internal.WebViewSessionApi
import java.lang.ref.WeakReference

internal class JsInterfaceBridge(jsInterfaceName: String, bridge: WebViewSessionApi) {

    val bridgeRef : WeakReference<WebViewSessionApi>
    val interfaceName : String

    init {
        interfaceName = jsInterfaceName
        bridgeRef = WeakReference(bridge)
    }

    @JavascriptInterface
    fun JSCallNative(script: String) {

        // Probe scripts only confirm the interface is reachable; they are logged and never
        // forwarded.
        if (script.contains("checkJSCallJavaMgrExist in checking")) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ContextErrorCheck call js method success", null, "unknown_file", "unknown_method", 0)

            return
        }
        MainThreadUtils.runOnMainThread(JsCallNativeTask(this, script))
    }
}
