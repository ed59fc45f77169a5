/*
 * Hosts a web view alongside a load-failed panel and an in-view progress overlay, and switches
 * among them as the base browser view passes events on. Load-state events choose between the web
 * view and the failed panel. A toast event with backgroundMask swaps the web view for the overlay,
 * and without it uses the activity's loading dialog. An action event undoes both, and the back
 * check steps through web history before reporting.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wemeet.components.webcore.databinding.BrowserViewBinding
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

open class InMeetingInnerBrowserView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    BaseBrowserView(context, attrs) {

    private companion object {
    }

    /**
     * Inflates the layout with this view as parent, so the web view and both panels become its
     * children; every view reference below is taken from this binding.
     */
    private val binding: BrowserViewBinding = BrowserViewBinding.inflate(LayoutInflater.from(context), this)
    private val webView: BaseWebView = binding.baseWebView
    override val tmWebView: BaseWebView
        get() = webView
    private val loadFailedView: View by lazy { binding.wvLoadFailed.root }
    protected val loadProgressView: View by lazy { binding.loadProgress.root }
    protected val reloadingBtn: Button by lazy { binding.wvLoadFailed.btnReloading }
    protected val loadRetryTv: TextView by lazy { binding.wvLoadFailed.tvLoadRetry }
    protected val loadFailIv: ImageView by lazy { binding.wvLoadFailed.ivLoadFailed }
    protected val btnGoBack: Button by lazy { binding.wvLoadFailed.btnGoBack }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initRefreshButton()
        // Starts with the web view shown and the failed panel hidden.
        setWebViewVisible(true)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Runs after the base attach, so the tag is sent once a view model is present.
        notifyLoadTag("main")
    }

    private fun initRefreshButton() {
        // Uses the throttled click listener, so rapid taps on the failed panel do not start
        // repeated reloads.
        binding.wvLoadFailed.btnReloading.setOnThrottleClickListener {
            reload()
        }
    }

    // Shows the web view and hides the load-failed view, or the other way round.
    fun setWebViewVisible(isLoading: Boolean) {
        ViewUtils.setVisible(tmWebView, isLoading)
        ViewUtils.setVisible(loadFailedView, !isLoading)
    }

    fun loadPageUrl(url: String) {
        // Clears any failure panel left from an earlier load, so the new page is not hidden behind
        // it.
        setWebViewVisible(true)
        loadUrl(url)
    }

    override fun handleNoopEvent(value: Variant.Map) {
        val param = value.get("param").asMap()
        val isLoading = param.getBoolean("is_loading")
        val loadError = param.getBoolean("load_error")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadStateChanged:isLoading:$isLoading,loadError:$loadError", null,
            "unknown_file", "unknown_method", 0)
        // An error wins over the loading flag. Without an error, the web view returns only once
        // loading ends, and is_loading true with load_error false leaves visibility as it was. For
        // example, is_loading=false with load_error=true shows the failed panel.
        if (loadError) {
            setWebViewVisible(false)
        } else if (!isLoading) {
            setWebViewVisible(true)
        }
    }

    override fun showToast(value: Variant.Map) {
        val param = value.get("param").asMap()
        // Missing keys fall back to an empty message and no mask.
        val message = if (param.has("message")) param.getString("message") else ""
        val backgroundMask = if (param.has("backgroundMask")) param.getBoolean("backgroundMask") else false
        LoggerHolder.log(6, LogTag.DEFAULT.name, "fullScreen = $backgroundMask", null,
            "unknown_file", "unknown_method", 0)
        // With a mask, the overlay inside this view replaces the web view. Otherwise the
        // activity's loading dialog is shown, and nothing appears when the activity is not a
        // BaseActivity.
        if (backgroundMask) {
            binding.loadProgress.root.visibility = View.VISIBLE
            binding.loadProgress.message.text = message
            tmWebView.visibility = View.GONE
        } else {
            (getActivity() as? BaseActivity)?.let {
                it.showLoading(message)
            }
        }
    }

    override fun handleOnAction(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "dismissLoading", null,
            "unknown_file", "unknown_method", 0)
        // Undoes whichever form showToast used and makes the web view visible again.
        binding.loadProgress.root.visibility = View.GONE
        tmWebView.visibility = View.VISIBLE
        (getActivity() as? BaseActivity)?.let {
            it.dismissLoading()
        }
    }

    override fun isReady(): Boolean {
        // Returns true only after stepping back one page in web history, so the caller treats the
        // back request as handled; false means there was no history left.
        return if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }
}
