/*
 * Browser view for a transparent, gesture-driven page: after inflation it clears the window
 * backgrounds, takes its URL and title from the launching intent, and finishes the activity when
 * external action 398 arrives. Loading is signalled by sliding the bottom bar in and out, and back
 * presses finish the activity without an exit animation.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.util.ActivityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

open class GestureBrowserView constructor(
    context: Context,
    attrs: AttributeSet
) : CommonBrowserView(context, attrs), BrowserViewCallback {

    companion object {
        private const val HANDLE_EXTERNAL_ACTION_ID_CLOSE = 398
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clearing both the window and decor view backgrounds leaves nothing opaque drawn behind
        // the web content.
        getActivity().window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        (getActivity().window.decorView).background = null
    }

    override fun loadUrlFromIntent() {
        super.loadUrlFromIntent()

        val intent = getActivity().intent
        // The url extra wins; only when it is null or empty is the intent's data URI used, and a
        // missing URI, an empty one or the bare webview page URI finishes the activity.
        var url: String? = intent.getStringExtra("url")
        var title = intent.getStringExtra("web_view_title")
        val isTitleFixed = intent.getBooleanExtra("title_fixed", false)

        if (url.isNullOrEmpty()) {
            val uri = intent.data
            if (uri == null) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "open webview with an invalid url: $url", null, "unknown_file", "unknown_method", 0)
                getActivity().finish()
                return
            }

            url = uri.toString()
            if (url.isEmpty() || url == "wemeet://page/webview") {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "open webview with an invalid url: $url", null, "unknown_file", "unknown_method", 0)
                getActivity().finish()
                return
            }
        }

        // With title_fixed set, the title extra replaces web_view_title, even when it is null.
        if (isTitleFixed) {
            title = intent.getStringExtra("title")
        }

        // A non-empty title pins the header to it instead of the page's own title; null or empty
        // keeps the web title.
        if (!title.isNullOrEmpty()) {
            useWebTitle = false
            webViewTitle = title
        }

        // Reached only after validation, since every rejected case returns before loadingUrl is
        // assigned.
        loadingUrl = url
    }

    override fun interceptExternalCallback(actionId: Int, value: Variant.Map): Boolean {
        // Action 398 is consumed here by finishing the activity; every other id falls through to
        // the parent.
        if (actionId == HANDLE_EXTERNAL_ACTION_ID_CLOSE) {
            closeActivity()
            return true
        }
        return super.interceptExternalCallback(actionId, value)
    }

    override fun onBackPressed2() {
        val activity = getActivity()
        if (!activity.isFinishing) {
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * The parent implementation is not called, so loading shows only through the bottom bar
     * animation.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            animateShowBottomBar()
        } else {
            animateHideBottomBar()
        }
    }

    override fun isInterceptingBack(): Boolean {
        return ActivityUtil.isInterceptingBack(getActivity())
    }

    private fun closeActivity() {
        getActivity().finish()
    }
}
