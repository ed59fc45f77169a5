/*
 * Synchronously asks the bridge whether loading this URL should be overridden, sending the
 * redirect and main-frame flags, and returns its answer.
 */
package com.tencent.wemeet.websdk

import com.tencent.wemeet.sdk.appcommon.Variant

internal class ShouldOverrideUrlTask(
    private val url: String,
    private val isRedirect: Boolean,
    private val isMainFrame: Boolean,
    private val host: WebViewClientExt
) : () -> Boolean? {
    /**
     * The result is nullable, so a caller must decide what a null answer means.
     */
    override fun invoke(): Boolean? {
        return shouldOverrideUrl()
    }

    fun shouldOverrideUrl(): Boolean? {
        return host.bridge.invokeSync(
            Variant.ofMap(
                "url" to url,
                "is_redirect" to isRedirect,
                "is_main_frame" to isMainFrame
            ).variant
        )
    }
}
