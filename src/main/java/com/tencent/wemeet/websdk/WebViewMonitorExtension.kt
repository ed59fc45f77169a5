/*
 * Wraps another client extension, keeps its behaviour through super calls and adds monitoring. A
 * blank-page signal triggers an error report through the session bridge, and page performance data
 * is logged when a feature flag allows.
 */
package com.tencent.wemeet.websdk

import com.tencent.smtt.export.external.extension.proxy.X5ProxyWebViewClientExtension
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.internal.WebViewSessionApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

internal class WebViewMonitorExtension(iX5ClientExtension: IX5WebViewClientExtension) :
    X5ProxyWebViewClientExtension(iX5ClientExtension) {

    /**
     * Null until setBridge is called; while it is null, blank-page reports are built but not sent.
     */
    private var bridge: WebViewSessionApi? = null
    private val monitorTag = "e#webview_abnormal_monitor"

    fun setBridge(bridge: WebViewSessionApi?) {
        this.bridge = bridge
    }

    override fun onBlankDetected(data: HashMap<String, String>?) {
        super.onBlankDetected(data)
        // A null payload ends the callback after the wrapped handler has run. The payload itself
        // is only logged and is not copied into the report.
        data ?: return
        LoggerHolder.log(6, LogTag.DEFAULT.name, "blank detect , data = $data", null, "unknown_file", "unknown_method", 0)
        // The report is assembled on the IO dispatcher, and bridge is read there, so the value
        // current when the coroutine runs is the one used.
        MainCoroutineScope.launch(context = Dispatchers.IO) {
            val contentInfo: MutableMap<String, Variant> = mutableMapOf()
            contentInfo["sdk_id"] = 2942.asVariant()
            contentInfo["error_code"] = 10003.asVariant()
            contentInfo["error_type"] = "f#blank_detect".asVariant()
            contentInfo["error_detail_type"] = "k#push_baby_blank_detect".asVariant()
            contentInfo["error_detail_code"] = "10003".asVariant()
            contentInfo["error_msg"] = "WebView raster_data_source blank screen".asVariant()
            if (bridge != null) {
                bridge?.reportEvent(monitorTag, contentInfo.asVariant())
            }
        }
    }

    override fun onPagePerformanceRecord(data: HashMap<String, String>?) {
        super.onPagePerformanceRecord(data)
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onPagePerformanceRecord = $data", null, "unknown_file", "unknown_method", 0)
        }
    }
}
