/*
 * Wraps TmWebView to attach embedded elements when the raw view is a com.tencent.smtt WebView,
 * allow a transparent background set before or after creation, and route downloads to a new
 * browser page. Embedded elements are told of exit before the parent releases the view.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView
import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.embedded.X5EmbeddedElements
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.TmWebView

class BaseWebView(
    context: Context, attrs: AttributeSet
) : TmWebView(context, attrs) {
    private var embeddedElements: X5EmbeddedElements? = null
    private var backgroundTransparent = false

    override fun createWebView() {
        super.createWebView()

        (webView?.rawWebView as? WebView)?.also {
            // Other raw view types leave embeddedElements null, so getEmbeddedElement then returns
            // null.
            embeddedElements = X5EmbeddedElements(it)
            embeddedElements?.registerEmbeddedElements()
        }
        if (backgroundTransparent) {
            webView?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * If the view does not exist yet, the flag is kept and applied in createWebView.
     */
    fun setBackgroundTransparent() {
        if (webView != null) {
            webView?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            backgroundTransparent = true
        }
    }

    override fun releaseWebView() {
        embeddedElements?.handleWebAppExit()
        super.releaseWebView()
    }

    override fun registerDownloadListener() {
        webView?.setDownloadListener { url, userAgent, contentDisposition, mime, length ->
            onDownloadStart(url, userAgent, contentDisposition, mime, length)
        }
    }

    private fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mime: String?,
        length: Long
    ) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "url: " + url + ", userAgent: " + userAgent + ", contentDisposition: " + contentDisposition
                    + ", mimeType: " + mime + ", contentLength: " + length,
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        // A download is not saved here: it is logged and its url opened in GestureBrowserActivity;
        // a null url throws at the non-null assertion.
        GestureBrowserActivity.openUrl(context, url!!, false, "", false)
    }

    fun getEmbeddedElement(params: Map<String, Any>): X5EmbeddedElements.ElementLoadResult? {
        return embeddedElements?.loadEmbeddedElement(params)
    }
}
