/*
 * Hosts the in-meeting web-share panel. The view model pushes values into the @VMProperty methods
 * to load URLs, show or hide the loading overlay, report load failures and toggle the entered
 * state. The ShareDocWebView is created lazily, only once, into binding.webViewContainer. Because
 * of this, binding from onFinishInflate must exist before loadWebUrl or a VISIBLE change triggers
 * the creation. User actions flow back through viewModel.handle: reload clicks, hide-loading
 * callbacks from the web view, and orientation changes. Insets from the WebShareProvider interface
 * and the enter flag are cached together so that padding is only applied when one of them changes.
 */
package com.tencent.wemeet.module.webshare.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.api.ActionEntryProvider
import com.tencent.wemeet.module.api.WebShareProvider
import com.tencent.wemeet.module.webshare.R
import com.tencent.wemeet.module.webshare.databinding.InmeetingBinding
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.widget.popup.PopupController

@SuppressLint("ViewConstructor")
@WemeetModule(name = "web_share")
internal class WebShareInmeetingView(
    ctx: Context,
    attrs: AttributeSet
) : LinearLayout(ctx, attrs), WebShareProvider, MVVMView<StatefulViewModel> {

    /**
     * The last insets and enter flag given to applyPadding, compared on every call to skip
     * unchanged updates.
     */
    private var paddingTop: Int = 0
    private var paddingBottom: Int = 0
    private var entered: Boolean = false
    private lateinit var binding: InmeetingBinding
    /**
     * The orientation last reported to the view model; onConfigurationChanged compares against it.
     */
    private var screenOrientation: Int = 0
    private var shareDocWebView: ShareDocWebView? = null
    /**
     * Converted from 40dp once at construction and returned as-is by getWebShareTopBarHeight.
     */
    private val topBarHeight: Int = DensityUtil.dp2px(40f)
    private var rotateButton: View? = null
    private var loadingDialog: PopupController? = null

    @VMProperty(name = 164502)
    fun showLoadingDialog(data: String) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "showLoadingDialog data = $data",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Builds {param:{message:data, backgroundMask:true}} so that showToast takes its
        // full-screen overlay branch; if the web view does not exist yet, nothing is shown.
        val value = Variant.ofMap()
        // 创建参数映射
        val param = Variant.ofMap().apply {
            set("message", data)
            set("backgroundMask", true)
        }
        value.set("param", param)
        shareDocWebView?.showToast(value)
    }

    @VMProperty(name = 744696)
    fun hideLoadingDialog() {
        // The map is empty because handleOnAction ignores it and only restores the web view and
        // hides the overlay.
        shareDocWebView?.handleOnAction(Variant.ofMap())
    }

    @VMProperty(name = 490668)
    fun onEnter(enter: Boolean) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onEnter = $enter",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Reuses the stored insets. Entering zeroes the padding, and leaving restores the last top
        // and bottom insets.
        applyPadding(paddingTop, paddingBottom, enter)
    }

    @VMProperty(name = 1002683)
    fun onLoadFailed(visible: Boolean) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onLoadFailed visible = $visible",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Here visible refers to the failure state, so the web view is hidden while the failure is
        // shown and shown again otherwise.
        shareDocWebView?.setWebViewVisible(!visible)
    }

    @VMProperty(name = 315042)
    fun loadWebUrl(url: String) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "url = $url",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Creates the web view first, so a URL that arrives before the panel becomes visible still
        // has a view to load into.
        ensureShareDocWebView()
        shareDocWebView?.loadUrl(url)
    }

    private fun applyEntry(entry: ActionEntryProvider.ActionEntry, view: View, drawableRes: Int) {
        entry.bindView(view)
        entry.setIconRes(drawableRes)
    }

    override fun setInsets(top: Int, bottom: Int) {
        // Keeps the current enter state, so insets received while entered are stored but padding
        // stays zero.
        applyPadding(top, bottom, entered)
    }

    private fun applyPadding(top: Int, bottom: Int, enter: Boolean) {
        // Example: with top=80 and bottom=40 while not entered, the padding is (0,80,0,40).
        // onEnter(true) gives (0,0,0,0), and onEnter(false) restores 80/40 from the cached fields.
        if (paddingTop == top && paddingBottom == bottom && entered == enter) {
            return
        }
        paddingTop = top
        paddingBottom = bottom
        entered = enter
        setPadding(
            0,
            if (enter) 0 else top,
            0,
            if (enter) 0 else bottom
        )
    }

    override fun attachDebugEntry(entry: ActionEntryProvider.ActionEntry) {
        // In release builds createDebugButton returns null, so the entry is left unbound.
        createDebugButton()?.let { applyEntry(entry, it, R.drawable.tmsdk_web_share_btn_debug) }
    }

    override fun attachRotateEntry(entry: ActionEntryProvider.ActionEntry) {
        // A new rotate view is created on each call, bound to the entry, and then hidden.
        rotateButton = createRotateButton()
        applyEntry(entry, rotateButton!!, R.drawable.tmsdk_web_share_btn_rotate_portrait)
        rotateButton?.let { ViewUtils.setVisible(it, false) }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Android also calls this when an ancestor's visibility changes, so only changes to this
        // view itself are handled.
        if (changedView !is WebShareInmeetingView) return

        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "WebShareInmeetingView onVisibilityChanged: ${if (visibility == View.VISIBLE) "VISIBLE" else "GONE"}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        // Becoming visible creates the web view if needed; any other visibility calls onHidden,
        // which does nothing.
        if (visibility == View.VISIBLE) {
            ensureShareDocWebView()
        } else {
            onHidden()
        }
    }

    override fun isWebShareVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun getWebShareTopBarHeight(): Int {
        return topBarHeight
    }

    override val viewModelType: Int get() {
        return 922777254
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must run before createShareDocWebView, which reads binding.webViewContainer.
        binding = InmeetingBinding.bind(this)


    }

    private fun createRotateButton(): View {
        return View(context).apply {
            setOnThrottleClickListener {
                // Toggles the orientation: portrait requests landscape, and any other orientation
                // requests portrait.
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    private fun createDebugButton(): View? {
        if (BuildFeatures.isReleaseBuild()) return null
        return View(context).apply { setOnClickListener(::onDebugButtonClick) }
    }


    private fun onDebugButtonClick(v: View) {
        shareDocWebView?.loadUrl("")
    }

    private fun onReloadClick(v: View) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "reload",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Wired to the web view's reload button in ensureShareDocWebView; it sends the event with
        // no payload.
        viewModel.handle(160535)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reacts only to an actual orientation change, which it reports and then dismisses any
        // loadingDialog.
        if (newConfig.orientation != screenOrientation) {
            updateOrientation(newConfig.orientation)
            loadingDialog?.dismiss()
        }
    }

    private fun updateOrientation(orientation: Int) {
        screenOrientation = orientation
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "notify screenOrientation = $screenOrientation",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Sends true only for landscape; portrait or an undefined orientation sends false.
        viewModel.handle(
            835684,
            Variant.ofBoolean(screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
        )
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Reports the starting orientation once a view model exists and stores it, so a later
        // configuration change with the same orientation is ignored.
        updateOrientation(resources.configuration.orientation)
    }

    private fun ensureShareDocWebView() {
        // Returns early once created, so each panel holds at most one web view and wires its
        // listeners only once.
        if (shareDocWebView != null) return
        shareDocWebView = createShareDocWebView()
        // The background is set to 0, which is fully transparent.
        shareDocWebView?.setBackgroundColor(0)
        shareDocWebView?.getReloadingView()?.setOnClickListener(::onReloadClick)
        // Action 377 callbacks from the web view are forwarded to the view model through
        // dispatchHideLoading.
        shareDocWebView?.callback = ShareDocWebView.Callback { dispatchHideLoading(it) }
    }

    private fun createShareDocWebView(): ShareDocWebView {
        // Inflates with the container as parent only for layout params, adds it explicitly, and
        // casts the result; the layout's root must be a ShareDocWebView.
        return LayoutInflater.from(context).inflate(
            R.layout.tmsdk_web_share_share_doc_webview,
            binding.webViewContainer,
            false
        ).also { binding.webViewContainer.addView(it) } as ShareDocWebView
    }


    private fun onHidden() {
    }

    fun dispatchHideLoading(map: Variant.Map) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onHideLoading",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Forwards the map unchanged, including the "action" key added by ShareDocWebView.
        viewModel.handle(921618, map)
    }
}
