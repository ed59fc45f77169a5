/*
 * Handles web-page bridge URLs that read or set the ad recommendation switches. The query
 * parameters device, interest and type are read from the URL and passed to a synchronous service
 * client call. The same values are then pushed to a splash-ad class through reflection. The device
 * and interest fields of the service result are finally passed to a JavaScript callback named by
 * the URL.
 */
package com.tencent.wemeet.components.webcore.utils

import android.net.Uri
import android.text.TextUtils
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.wmwebview.WmWebView
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import org.json.JSONObject

object AdRecommendationBridge {

    /**
     * Uses the same substring test as handleJsBridge, so a URL passes here exactly when
     * handleJsBridge will try to handle it.
     */
    fun isAdRecommendationUrl(url: String): Boolean {
        return url.contains("getAdRecommendationSwitch") || url.contains("setAdRecommendationSwitch")
    }

    /**
     * Returns false when the URL is not a switch request or no service client is available, so the
     * caller can handle it another way. Otherwise it returns true, even when the service result is
     * unusable.
     */
    fun handleJsBridge(url: String, webView: WmWebView): Boolean {
        if (url.contains("getAdRecommendationSwitch") || url.contains("setAdRecommendationSwitch")) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "handleJsBridge = $url", null, "unknown_file", "unknown_method", 0)
            var serviceClient = WebClient.getServiceClient(28) ?: run {
                return false
            }

            var data: Map<String, Any>? = null

            //解析参数
            val device = getDeviceParam(url)
            val interest = getInterestParam(url)
            val type = getTypeParam(url)
            val params = mapOf("device" to device, "interest" to interest, "type" to type)

            // The get case is checked first, so a URL containing both action names is treated as a
            // get.
            if (url.contains("getAdRecommendationSwitch")) {
                // A result that is not a map becomes null, and the callback then receives an empty
                // JSON object {}.
                data = serviceClient.callSync(0, params) as? Map<String, Any>
            } else if (url.contains("setAdRecommendationSwitch")) {
                data = serviceClient.callSync(1, params) as? Map<String, Any>
            }

            //通知ams更新
            updateAmsAdRecommend(type, device, interest)

            LoggerHolder.log(6, LogTag.DEFAULT.name, "$data", null, "unknown_file", "unknown_method", 0)


            val callbackName = getCallbackParam(url)
            val json = JSONObject()
            data?.let {
                json.put("device", it["device"])
                json.put("interest", it["interest"])
            }

            // The callback name must be a dotted chain of identifiers before it is spliced into
            // script. For example, "app.onSwitch" passes, but "f();x" or an empty name skips the
            // callback.
            if (!TextUtils.isEmpty(callbackName) && callbackName.matches(Regex("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$"))) {
                //需要调用js回调方法
                webView.loadUrl("javascript:$callbackName($json)")
            }

            return true
        } else {
            return false
        }
    }

    /**
     * 获取设备广告开启
     */
    private fun getDeviceParam(url: String): Boolean {
        val uri: Uri = Uri.parse(url)
        // A missing device parameter gives false. Any value other than "false" or "0"
        // (case-insensitive) gives true.
        return uri.getBooleanQueryParameter("device", false)
    }

    /**
     * 获取兴趣广告开启
     */
    private fun getInterestParam(url: String): String {
        val uri: Uri = Uri.parse(url)
        return uri.getQueryParameter("interest") ?: ""
    }

    /**
     * 获取类型参数
     */
    private fun getTypeParam(url: String): String {
        val uri: Uri = Uri.parse(url)
        return uri.getQueryParameter("type") ?: ""
    }

    /**
     * 获取js回调方法
     */
    private fun getCallbackParam(url: String): String {
        val uri: Uri = Uri.parse(url)
        return uri.getQueryParameter("callback") ?: ""
    }

    /**
     * Any exception thrown by the reflective lookup or call is logged and swallowed, so the bridge
     * still returns and runs the page callback.
     */
    private fun updateAmsAdRecommend(type: String, device: Boolean, interest: String) {
        try {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "updateAmsAdRecommend", null, "unknown_file", "unknown_method", 0)
            val cls = Class.forName("com.tencent.wemeet.module.splash.ams.WeMeetAms")
            val constructor: Constructor<*>? = cls?.getDeclaredConstructor()
            constructor?.isAccessible = true
            // A new instance is built through the no-argument constructor on every call.
            val amsInstance: Any? = constructor?.newInstance()
            // Boolean::class.java is the primitive boolean type, so the lookup only matches a
            // method that takes a primitive boolean.
            val updateAmsAdRecommendMethod: Method =
                cls.getMethod(
                    "updateAmsAdRecommend",
                    String::class.java,
                    Boolean::class.java,
                    String::class.java
                )
            updateAmsAdRecommendMethod.isAccessible = true
            updateAmsAdRecommendMethod.invoke(amsInstance, type, device, interest)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "updateAmsAdRecommend success", null, "unknown_file", "unknown_method", 0)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "updateAmsAdRecommend error!", null, "unknown_file", "unknown_method", 0)
            e.printStackTrace()
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
        }
    }
}
