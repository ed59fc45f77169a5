/*
 * When run, posts the started page's URL as a bridge event, sending an empty string for a null
 * URL.
 */
package com.tencent.wemeet.websdk

import com.tencent.wemeet.sdk.appcommon.Variant

internal class PageStartedTask(
    private val url: String?,
    private val host: WebViewClientExt
):()->Unit {
    override fun invoke() {
        host.bridge.postEvent(Variant.ofMap("url" to (url ?: "")).variant)
    }
}
