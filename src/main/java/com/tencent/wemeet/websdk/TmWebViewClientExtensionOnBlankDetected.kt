/*
 * Sends blank-screen detection results for HTTPS pages to a statistics channel chosen by the
 * current process.
 */
package com.tencent.wemeet.websdk

import android.net.Uri
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.websdk.statistics.WebStatistics

/**
 * 上报https页面的白屏检测结果
 */
suspend fun onBlankDetected(params: HashMap<String, String>,page: WebViewMonitorExtension) {
    // Missing keys become empty strings, which then fail the check below, so nothing is reported.
    val type = params["type"] ?: ""
    val url = params["url"] ?: ""
    // Only a non-empty url whose type is blank_screen and which starts with https is reported;
    // every other input returns without sending anything.
    if (url.isNotEmpty() && "blank_screen" == type && url.startsWith("https")) {
        // The parsed host goes to page_url and the path to page_path; because toString() is called
        // on nullable parts, a missing host or path is sent as the text "null".
        val uri = Uri.parse(url)
        // 按当前进程选择上报通道
        if (ProcessUtils.usesWebStatistics(AppContextHolder.appContext)) {
            // Web statistics takes priority: this branch runs when the process uses it, and app
            // statistics is used only otherwise.
            WebStatistics.instance.dispatchStat(
                page.monitorTag,
                mapOf(
                    "monitor_type" to "1",
                    "is_blank" to "1",
                    "uri" to url,
                    "page_url" to uri.host.toString(),
                    "page_path" to uri.path.toString()
                )
            )
        } else if (ProcessUtils.usesAppStatistics(AppContextHolder.appContext)) {
            // Same payload as above; if the process uses neither channel, the event is dropped.
            Statistics.stat(
                page.monitorTag,
                mapOf(
                    "monitor_type" to "1",
                    "is_blank" to "1",
                    "uri" to url,
                    "page_url" to uri.host.toString(),
                    "page_path" to uri.path.toString()
                )
            )
        }
    }
}
