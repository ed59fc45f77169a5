/*
 * Browser screen for external links. It reads toolbar, back-path and destination options from the
 * launch Intent, and it may finish itself or forward to another page. On attach and on each reload
 * tap it sends action 12 with the current URL. The 130005 property callback then either loads the
 * returned URL or shows the error layout. backPath decides both whether the activity finishes and
 * whether the header shows a close icon or a back icon.
 */
package com.tencent.wemeet.sdk.activityguide

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.remote.webNavigateGlobally
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 外部链接浏览视图
 */
@WemeetModule(name = "app")
class ExternalLinkBrowserView(context: Context, attrs: AttributeSet) :
    GestureBrowserView(context, attrs) {

    /**
     * Stays true until loadUrlFromIntent parses bottom_toolbar. It is also forwarded to the
     * destination page as "1" or "0".
     */
    private var showBottomToolbar = true

    /**
     * An empty value means no back path: the activity finishes in handleIntent, and the header
     * shows the close icon instead of the back icon.
     */
    private var backPath = ""

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Falls back to an empty string when loadingUrl is null, so the map always has a url
        // entry.
        viewModel.handle(12, Variant.ofMap("url" to loadingUrl.orEmpty()))
        binding.errorLayout.reloadButton.setOnClickListener { onReloadClicked(it) }
    }

    private fun onReloadClicked(view: View) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "btn_reloading", null, "unknown_file", "unknown_method", 0)
        viewModel.handle(12, Variant.ofMap("url" to loadingUrl.orEmpty()))
    }

    override fun loadUrlFromIntent() {
        super.loadUrlFromIntent()

        val intent: Intent = activity.intent
        // A missing extra counts as "1", so "0" or "2" hides the bar. A non-numeric value also
        // hides it.
        showBottomToolbar = (intent.getStringExtra("bottom_toolbar") ?: "1").toIntOrNull() == 1
        if (!showBottomToolbar) {
            setBottomBarStatus("2")
        }
        backPath = activity.intent.getStringExtra("back_path").orEmpty()

        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "ExternalLinkScheme , data=${intent.extras}", null, "unknown_file", "unknown_method", 0)
        }

        // Runs after backPath and showBottomToolbar are set, because the steps it calls read both
        // of them.
        handleIntent(activity.intent)
    }

    /**
     * - backPath为空时结束页面
     * - 根据destination_path跳转主业务
     */
    private fun handleIntent(intent: Intent) {
        // finish() does not stop this method. With an empty backPath and a destination_path, the
        // activity both finishes and navigates.
        finishIfNoBackPath()
        navigateToDestination(intent)
    }

    private fun finishIfNoBackPath() {
        if (TextUtils.isEmpty(backPath)) activity.finish()
    }

    private fun navigateToDestination(intent: Intent) {
        val destinationPath: String = intent.getStringExtra("destination_path").orEmpty()

        if (destinationPath.isEmpty()) return

        val baseUrl: String = intent.getStringExtra("url").orEmpty()
        val schemeUrl: String = intent.getStringExtra("scheme_url").orEmpty()

        // The keys are remapped: the incoming url becomes back_path, and destination_path becomes
        // url. For example, url=A and destination_path=B send back_path=A and url=B to schemeUrl.
        activity.webNavigateGlobally(
            schemeUrl, mapOf("bottom_toolbar" to (if (showBottomToolbar) "1" else "0"),
                "back_path" to baseUrl,
                "url" to destinationPath,
                "scheme_url" to schemeUrl)
        )

        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "ExternalLinkScheme , webNavigateGlobally  url=$destinationPath", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun initHeaderViews() {
        super.initHeaderViews()

        getWebViewHeaderView().setRefreshBtnVisible(false)
        // Reads backPath as set so far. If this runs before loadUrlFromIntent, backPath is still
        // empty, which gives the close icon and label.
        updateCloseButton()
        getWebViewHeaderView().setCloseBtnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        // Goes back first, then reports action 10 with view_id 3 and the current URL, in that
        // order.
        goBackSkippingBlank()
        viewModel.handle(10, Variant.ofMap("view_id" to 3, "url" to loadingUrl.orEmpty()))
    }

    private fun updateCloseButton() {
        getWebViewHeaderView().setCloseBtnImageRes(
            if (TextUtils.isEmpty(backPath)) R.drawable.tmsdk_webview_close_normal else com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal,
            if (TextUtils.isEmpty(backPath)) com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_close else com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_back
        )
    }

    /**
     * 外部链接检测结果回调
     */
    @VMProperty(name = 130005)
    fun onReceiveExternalUrlCheckResult(value: Variant.Map) {
        val canOpen: Boolean = value.getBoolean("can_open")
        val realUrl = value.getString("url")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "check external url result can open: $canOpen", null, "unknown_file", "unknown_method", 0)
        // Loads the URL from the result, not loadingUrl. A refusal also stops any load in progress
        // and shows the error layout.
        if (canOpen) {
            tmWebView.visibility = VISIBLE
            binding.errorLayout.root.visibility = GONE
            loadUrl(realUrl)
        } else {
            tmWebView.visibility = GONE
            tmWebView.stopLoading()
            binding.errorLayout.root.visibility = VISIBLE
        }
    }

    /**
     * Returns true unconditionally. In this class's own code, the only page load is the loadUrl
     * call in the check-result callback.
     */
    override fun isLoadingBlocked(): Boolean = true

}
