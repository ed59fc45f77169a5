package com.tencent.wemeet.module.appbox.view

import android.view.View
import com.tencent.wemeet.components.webcore.view.BrowserCallback
import com.tencent.wemeet.ktextensions.getParents

/**
 * Reacts to browser callbacks for a ThirdAppWebView. On a URL change it calls
 * getTranslucentBrowserView, shows its container, and opens the URL in the peeked translucent
 * browser. onFinish closes every WebThirdAppInmeetingView among the web view's parents. For each
 * such parent, onStateChanged clears the cooperation container and view and hides the translucent
 * browser, then opens the after-meeting page with the given meeting id and visibility.
 */
class ThirdAppWebViewListener internal constructor(
    private val webView: ThirdAppWebView
) : BrowserCallback {

    override fun onUrlChanged(url: String) {
        webView.getTranslucentBrowserView()
        webView.binding.translucentBrowserContainer.visibility = View.VISIBLE

        webView.peekTranslucentBrowserView()?.openUrl(url)

    }

    override fun onFinish() {
        webView.getParents().forEach {
            when (it) {
                is WebThirdAppInmeetingView -> {
                    it.close()
                }
                else -> {}
            }
        }
    }


    override fun onStateChanged(meetingId: Long, visible: Boolean) {

        webView.getParents().forEach {
            when (it) {
                is WebThirdAppInmeetingView -> {
                    webView.binding.cooperationContainer.removeAllViews()
                    webView.setCooperationView(null)
                    webView.hideTranslucentBrowserView()
                    it.openAfterMeetingPage(meetingId, visible)
                }
                else -> {}
            }
        }
    }
}
