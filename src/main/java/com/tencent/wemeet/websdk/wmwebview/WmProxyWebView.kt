/*
 * A `WmWebView` subclass that can be extended further; its `shouldUseProxy` override only
 * delegates to the parent, so behaviour stays the same.
 */
package com.tencent.wemeet.websdk.wmwebview

import android.content.Context
import android.util.AttributeSet

open class WmProxyWebView(
    context: Context,
    attrs: AttributeSet?
) : WmWebView(context, attrs) {

    override fun shouldUseProxy(): Boolean {
        return super.shouldUseProxy()
    }

}
