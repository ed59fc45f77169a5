/*
 * Hosts the shared web page inside the meeting's built-in browser view and controls its loading
 * overlay. When a view model attaches, it registers the "WebAppSharePlugin" external action
 * handler. After inflation, it replaces the default progress view with a black loading overlay.
 * showToast and handleOnAction switch between that overlay and tmWebView. External callbacks with
 * action 377 go to the Callback that the host view sets; all other actions go to the base class.
 */
package com.tencent.wemeet.module.webshare.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.tencent.wemeet.components.webcore.view.InMeetingInnerBrowserView
import com.tencent.wemeet.module.webshare.databinding.LoadingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 会中用户共享的网页view，通过external plugin与jsapi通信
 */
@SuppressLint("ViewConstructor")
@WemeetModule(name = "web_share")
internal class ShareDocWebView(
    ctx: Context,
    attrs: AttributeSet
) :
    InMeetingInnerBrowserView(ctx, attrs) {
    /**
     * Set only in onFinishInflate, and only when loadProgressView is a ViewGroup; the full-screen
     * branch of showToast and handleOnAction both read it.
     */
    private lateinit var loadingBinding: LoadingBinding


    fun interface Callback {
        fun onAction(value: Variant.Map)
    }

    /**
     * Assigned by the host view after creation; while it is null, action 377 is still consumed but
     * goes nowhere.
     */
    var callback: Callback? = null

    fun getReloadingView(): Button = reloadingBtn

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        handleExternalAction(
            "WebAppSharePlugin",
            28
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (loadProgressView as? ViewGroup)?.let { progressContainer ->
            progressContainer.removeAllViews()  // 清除默认loading
            // 绑定ViewBinding到容器
            loadingBinding = LoadingBinding.inflate(
                LayoutInflater.from(context),
                progressContainer
            ).apply {
                root.setBackgroundColor(Color.BLACK)
            }
        }

    }

    /**
     * Reads value["param"]; for example, {message:"Loading", backgroundMask:true} shows the
     * overlay with "Loading" and hides the web view.
     */
    public override fun showToast(value: Variant.Map) {
        val params = value["param"].asMap()
        val toastString = if (params.has("message")) params.getString("message") else ""
        // Missing keys fall back to an empty message and a non-full-screen toast, so an empty
        // param map ends up as an activity toast with "".
        val fullScreen = if (params.has("backgroundMask")) params.getBoolean("backgroundMask") else false
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "fullScreen = $fullScreen",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        (activity as? BaseActivity)?.let {
            if (fullScreen) {
                loadingBinding.let { binding ->
                    binding.root.visibility = View.VISIBLE
                    binding.messageText.text = toastString
                }
                tmWebView.visibility = View.GONE
            } else {
                if (toastString.isNotEmpty()) {
                    it.showToast(toastString)
                } else {
                    it.showToast("")
                }
            }
        }
    }

    /**
     * Ignores its argument: it hides the overlay, restores the web view and dismisses the
     * activity's loading indicator, which undoes a full-screen showToast.
     */
    public override fun handleOnAction(value: Variant.Map) {
        val baseActivity = activity
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "dismissLoading",
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        loadingBinding.let { binding ->
            binding.root.visibility = View.GONE
        }
        tmWebView.visibility = View.VISIBLE

        if (baseActivity is BaseActivity) {
            baseActivity.dismissLoading()
        }
    }


    /**
     * For action 377, the callback gets a copy of the map with "action" set to 377, and true is
     * returned even if there is no callback; the original map is left unchanged.
     */
    override fun interceptExternalCallback(action: Int, value: Variant.Map): Boolean {
        return if (action == 377) {
            callback?.onAction(value.copy().apply { set("action", action) })
            true
        } else super.interceptExternalCallback(action, value)
    }
}
