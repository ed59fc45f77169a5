/*
 * Debug screen that loads the intent's url extra into an X5 web view with JavaScript enabled. It
 * uses a default web view client and a chrome client that copies page titles into the nav bar. The
 * nav bar's back button steps back through web history and finishes the activity when no history
 * is left. The binding is created in inflateContentLayout, and it must exist before initView and
 * the chrome client read it.
 */
package com.tencent.wemeet.module.account.activity

import android.view.View
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.binding.ActivityX5DebugBinding
import unnamed.BaseRemoteMVVMActivity
import com.tencent.smtt.sdk.WebViewClient

class X5DebugActivity(private val layoutRes: Int = R.layout.tmsdk_wm_account_activity_x5_debug) :
    BaseRemoteMVVMActivity() {
    override fun getLayoutId(): Int = layoutRes

    private lateinit var binding: ActivityX5DebugBinding
    override val isInitializedState: Boolean = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        // setContentView with the binding root replaces any content view set by the base
        // inflation.
        binding = ActivityX5DebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()

        // If the extras bundle or the extra is missing, an empty URL is loaded.
        val url = intent.extras?.getString("url") ?: ""

        initNavBar()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = X5DebugChromeClient(this)
        binding.webView.loadUrl(url)
    }

    private fun initNavBar() {
        binding.navBar.setCloseBtnVisible(false)
        binding.navBar.setLeftBtnVisible(true)
        binding.navBar.setLeftBtnImageRes(com.tencent.wemeet.components.webcore.R.drawable.tmsdk_webcore_header_back_normal)
        binding.navBar.setLeftBtnClickListener {
            this.onNavBackClick(it)
        }
    }

    private fun onNavBackClick(view: View) {
        // For example, with two pages visited, the first press returns to the first page and the
        // next press finishes the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }

    companion object {
        /**
         * Gives the chrome client in this package access to the private binding.
         */
        fun getBinding(activity: X5DebugActivity) = activity.binding
    }
}
