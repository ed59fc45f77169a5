/*
 * A browser view for vote pages, built on the floating more-menu browser. When the view model
 * attaches, it requests an external action from VoteWebViewPlugin. A later callback with action
 * 360 decides whether back closes the page outright. The header close button is turned into a back
 * button that goes through goBack.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.components.webcore.view.FloatingMoreMenuBrowserView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.util.R as CommonR

@WemeetModule(name = "appbox")
class VoteBrowserView(
    context: Context,
    attrs: AttributeSet
) : FloatingMoreMenuBrowserView(context, attrs) {

    companion object {}

    // 回调 360 的 param 为 1 时为 true，返回时直接调用 onBackPressed 而不回退网页历史
    private var backClosesPage = false

    override fun onViewModelAttached(vm: StatefulViewModel) {
        // Asks VoteWebViewPlugin for external action 28 once the view model attaches.
        handleExternalAction("VoteWebViewPlugin", 28)
    }

    override fun interceptExternalCallback(
        action: Int,
        value: Variant.Map
    ): Boolean {
        // Action 360 is consumed here and never reaches super. A param of 1 sets backClosesPage to
        // true; 0 or any other value sets it to false. The compare uses 1L because getInteger
        // yields a Long.
        return if (action == 360) {
            backClosesPage = value.getInteger("param") == 1L
            true
        } else {
            super.interceptExternalCallback(action, value)
        }
    }

    override fun initHeaderViews() {
        super.initHeaderViews()
        getWebViewHeaderView().apply {
            // The close button now calls goBack, and its image and label are swapped for the back
            // drawable and back string.
            setCloseBtnClickListener { goBack() }
            setRefreshBtnVisible(false)
            setRightBtnVisible(false)
            setCloseBtnImageRes(
                R.drawable.tmsdk_webview_back_normal,
                CommonR.string.tmsdk_abt_common_back
            )
        }
        // Applied after the header changes so they show.
        refreshHeaderView()
    }

    override fun loadUrlFromIntent() {
        // Uses vote_url first, then url, and falls back to an empty string.
        val url = activity.intent.getStringExtra("vote_url") ?: activity.intent.getStringExtra("url") ?: ""
        loadingUrl = url
    }

    override fun goBack() {
        // With backClosesPage false and web history present, the page steps back. Otherwise
        // onBackPressed2 runs.
        if (backClosesPage) {
            onBackPressed2()
        } else {
            if (canGoBack()) super.goBack() else onBackPressed2()
        }
    }
}
