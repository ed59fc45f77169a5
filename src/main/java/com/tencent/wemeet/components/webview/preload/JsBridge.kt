/*
 * Receives JSON requests from page JavaScript through JSCallNative and routes them by module and
 * method to handlers for precache scene registration, service worker dispatch and page tickets.
 * Handlers that need remote data call WebClient service clients inside coroutines on
 * Dispatchers.Default. Answers go back through postResponse, which re-reads the original request
 * string for its callId and callback and evaluates a callback script in the WebView held by
 * ServiceWorkerHolder. The registered scene list and the WebView reference in ServiceWorkerHolder
 * are shared by all handlers.
 */
package com.tencent.wemeet.components.webview.preload

import android.webkit.JavascriptInterface
import com.tencent.wemeet.components.webcore.plugin.JsScriptBuilder
import com.tencent.wemeet.components.webcore.preload.ServiceWorkerHolder
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsBridge {
    @JavascriptInterface
    fun JSCallNative(params: String) {
        // An empty string throws IllegalStateException here instead of being ignored.
        check(params.isNotEmpty())

        // Probe sent by the page to check that this interface is attached
        if (params.contains("checkJSCallJavaMgrExist in checking")) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ContextErrorCheck call js method success", null, "unknown_file", "unknown_method", 0)
            return
        }
        val tag = LogTag.DEFAULT
        // The full request text is logged only when the feature flag is on.
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, tag.name, "jsCallNative: $params", null, "unknown_file", "unknown_method", 0)
        }

        // The probe returns before this point, so it never gets a callback reply.
        dispatchJsCall(params)
    }

    /**
     * Keeps an entry only if it is a JSON object whose "scene" is missing, not a string, or
     * already registered. With registered scenes ["a"], the list
     * [{"scene":"a"},{"scene":"b"},{"x":1}] yields the two strings {"scene":"a"} and {"x":1}.
     */
    private fun execServiceWorkerDispatch(jsonObject: JSONObject, jsonParam: String) {
        // get throws JSONException when the key is absent, and dispatchJsCall catches it. A
        // non-array value gets no reply.
        val precacheSceneList = jsonObject.get("precacheSceneList")
        if (precacheSceneList is JSONArray) {
            val precacheSceneListParams = ArrayList<String>()
            for (i in 0 until precacheSceneList.length()) {
                val precacheSceneObj = precacheSceneList.get(i); if (precacheSceneObj is JSONObject) {
                    var scene: String? = null
                    if (precacheSceneObj.has("scene")) {
                        val sceneString = precacheSceneObj.get("scene")
                        if (sceneString is String) {
                            scene = sceneString
                        }
                    }
                    if (scene == null || ServiceWorkerHolder.sceneList.contains(scene)) {
                        precacheSceneListParams.add(precacheSceneObj.toString())
                    }
                }
            }
            // If nothing passes the filter, the page gets no reply.
            if (precacheSceneListParams.isEmpty()) {
                return
            }
            // The remote call runs in the background, so the success reply posted after this block
            // does not wait for it or depend on its result.
            MainCoroutineScope.launch(Dispatchers.Default) {
                val serviceClient = WebClient.getServiceClient(21)
                // A missing client or a non-map response ends silently, and no script is run.
                if (serviceClient == null) {
                    return@launch
                }
                val response = serviceClient.callSync(14, precacheSceneListParams)
                if (response !is Map<*, *>) {
                    return@launch
                }
                // evaluateJavascript must run on the main thread, so the returned script is posted
                // there. A missing or empty "js_str" skips evaluation.
                AppContextHolder.baseSdkContext.runOnMainThread {
                    val jsStr = (response?.get("js_str") as? String) ?: return@runOnMainThread
                    if (jsStr.isNotEmpty()) {
                        ServiceWorkerHolder.webViewRef?.get()?.evaluateJavascript(JsScriptBuilder.withJavascriptPrefix(jsStr), { value: String -> logEvaluated(value) })
                    }
                }
            }
            postResponse(jsonParam, true, JSONObject())
        }
    }

    /**
     * Only string entries of precacheSceneList are kept, and other types are dropped. Success is
     * always reported when the list is an array.
     */
    private fun handlePrecacheRegistration(
        jsonObject: JSONObject, jsonParam: String, method: String
    ) {
        val precacheSceneList = jsonObject.get("precacheSceneList")
        if (precacheSceneList is JSONArray) {
            val precacheSceneListParams = ArrayList<String>()
            for (i in 0 until precacheSceneList.length()) {
                val precacheSceneObj = precacheSceneList.get(i); if (precacheSceneObj is String) {
                    precacheSceneListParams.add(precacheSceneObj)
                }
            }
            if (method == "RegisterPrecacheScene") {
                ServiceWorkerHolder.addServiceWorkerSceneList(precacheSceneListParams)
            } else if (method == "UnRegisterPrecacheScene") {
                ServiceWorkerHolder.removeServiceWorkerSceneList(precacheSceneListParams)
            }
            postResponse(jsonParam, true, JSONObject())
        }
    }

    /**
     * The URL is read first in a main-thread job, because WebView.getUrl must run on the UI
     * thread. The remote lookup then runs on Dispatchers.Default.
     */
    private fun handleGetCurrentPageTicket(jsonParam: String) {
        var pageUrl = ""
        val mainJob = MainImmediateScope().launch {
            val webView = ServiceWorkerHolder.webViewRef?.get() ?: return@launch
            // If the WebView or its URL is null, pageUrl stays empty, and the request is answered
            // with failure.
            pageUrl = webView.url ?: return@launch
        }
        // invokeOnCompletion fires only after the main job ends, even if it is cancelled. The
        // background step therefore sees the final value of pageUrl.
        mainJob.invokeOnCompletion {
            MainCoroutineScope.launch(Dispatchers.Default) {
                val serviceClient = WebClient.getServiceClient(10)
                if (pageUrl.isEmpty() || serviceClient == null) {
                    postResponse(jsonParam, false, JSONObject())
                    return@launch
                }
                val ticket = serviceClient.callSync(3, pageUrl)
                // Any result that is not a string is reported as failure. A string is sent back as
                // {"ticket": ...}.
                if (ticket !is String) {
                    postResponse(jsonParam, false, JSONObject())
                    return@launch
                }
                postResponse(
                    jsonParam, true, JSONObject().put("ticket", ticket)
                )
            }
        }
    }

    /**
     * Expects {"module", "method", "param": {...}, "callId", "callback"}. A wrong type for module,
     * method or param drops the request with no reply. An unknown module gets a failure reply. An
     * unknown method of a known module is only logged.
     */
    private fun dispatchJsCall(jsonParam: String) {
        try {
            val jsonObject = JSONObject(jsonParam)
            val module = jsonObject.get("module")
            if (module is String) {
                val method = jsonObject.get("method")

                if (method is String) {
                    val param = jsonObject.get("param")
                    if (param is JSONObject) {
                        if (module == "ServiceWorkerPlugin") {
                            when (method) {
                                "RegisterPrecacheScene", "UnRegisterPrecacheScene" -> handlePrecacheRegistration(
                                    param, jsonParam, method
                                )
                                "ExecServiceWorkerDispatchJs" -> execServiceWorkerDispatch(
                                    param, jsonParam
                                )
                                else -> {
                                    LoggerHolder.log(3, LogTag.DEFAULT.name, "service worker web page not support.", null, "unknown_file", "unknown_method", 0)
                                }
                            }
                        } else if (module == "CommonPlugin") {
                            if (method == "GetCurrentPageTicket") {
                                handleGetCurrentPageTicket(jsonParam)
                            } else {
                                LoggerHolder.log(3, LogTag.DEFAULT.name, "common plugin other method not support.", null, "unknown_file", "unknown_method", 0)
                            }
                        } else {
                            postResponse(jsonParam, false, JSONObject())
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "json error", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Runs the reply on the main thread, so it can be called from background coroutines. If callId
     * or callback is missing or not a string, nothing is sent.
     */
    private fun postResponse(responseJson: String, success: Boolean, payload: JSONObject) {
        AppContextHolder.baseSdkContext.runOnMainThread {
            try {
                val jsonObject = JSONObject(responseJson)
                val callId = jsonObject.get("callId")
                if (callId is String) {
                    val callback = jsonObject.get("callback")
                    if (callback is String) {
                        val jsStr = JsScriptBuilder.buildCallbackScript(callId, callback, success, payload)
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "sw jsStr for callId: $callId", null, "unknown_file", "unknown_method", 0)
                        // Every backslash in the built script is doubled before the script is
                        // evaluated.
                        val escapedJs = jsStr.replace("\\","\\\\")
                        ServiceWorkerHolder.webViewRef?.get()?.evaluateJavascript(escapedJs, { })
                    }
                }
            } catch (e: JSONException) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "json error", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * The evaluation result is logged only when the same feature flag used for request logging is
     * on.
     */
    private fun logEvaluated(value: String) {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, tag.name, "js request value: $value", null, "unknown_file", "unknown_method", 0)
        }
    }


    companion object
}
