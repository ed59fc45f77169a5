/*
 * When run, posts the URL with the delegate's back/forward state as a bridge command; that state
 * is read at invoke time, not at construction.
 */
package com.tencent.wemeet.websdk

import com.tencent.wemeet.sdk.appcommon.Variant

internal class ShouldOverrideUrlPrefetchTask(
    private val url: String,
    private val host: WebViewClientExt
) :()->Unit{
    override fun invoke() {
        host.bridge.postCommand(
            Variant.ofMap(
                "url" to url,
                "can_go_back" to host.delegate.canGoBack(),
                "can_go_forward" to host.delegate.canGoForward()
        ).variant)
    }
}
