/*
 * When run, posts the finished page's URL as a bridge response and then schedules idle preloading,
 * so preloading follows each page-finished report.
 */
package com.tencent.wemeet.websdk

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.websdk.preload.IdlePreloader

internal class PageFinishedTask(
    private val url: String,
    private val host: WebViewClientExt
) : () -> Unit {
    override fun invoke() {
        host.bridge.postResponse(
            Variant.ofMap(
                "url" to url
            ).variant
        )
        IdlePreloader.schedule()
    }
}
