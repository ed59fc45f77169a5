/*
 * Runs as a callable that posts a visited-history update, URL (null becomes empty) and reload
 * flag, as a bridge notification.
 */
package com.tencent.wemeet.websdk

import com.tencent.wemeet.sdk.appcommon.Variant

internal class DoUpdateVisitedHistoryTask(
    private val url: String?,
    private val isReload: Boolean,
    private val host: WebViewClientExt
) :()->Unit{
    override fun invoke() {
        host.bridge.postNotify(Variant.ofMap("url" to (url ?: ""), "is_reload" to isReload).variant)
    }
}
