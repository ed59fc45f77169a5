/*
 * Hosts a pay-page web view that turns numbered callbacks from its view model into native actions.
 * Attaching a view model binds WxLoginService through serviceConnection and tells the view model
 * about the pay plugin through handleExternalAction; detaching unbinds the same connection.
 * interceptExternalCallback sends each known type to a private handler, and each handler reads a
 * "param" entry from the Variant map. The handlers show toasts or dialogs, route to the pay page
 * with a Bundle of url and support_go_back, or pass a token into page script. supportGoBack, read
 * from the launching intent, limits history navigation both in canGoBack/canGoForward and in the
 * disabled toolbar buttons.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.components.webcore.plugin.JsScriptBuilder
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.routeTo
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.auth.aidl.AuthService
import com.tencent.wemeet.sdk.auth.impl.wechat.WxLoginService
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 支付WebView
 * 处理特定支付回调
 */
class PayBrowserView(context: Context, attrs: AttributeSet) :
    GestureBrowserView(context, attrs) {

    /**
     * KEY_LOAD_URL and SUPPORT_GO_BACK are the extra keys that openPayWebView and openWechatPay
     * write and loadUrlFromIntent reads back, so renaming one side breaks the other.
     */
    private companion object {
        private const val PAY_WEB_VIEW_PLUGIN_NAME = "PayWebViewPlugin"
        private const val KEY_LOAD_URL = "url"
        private const val LOAD_WEB_VIEW_URL = "wemeet://page/pay/webview"
        private const val SUPPORT_GO_BACK = "support_go_back"
    }

    /**
     * Stays false until loadUrlFromIntent reads the intent, where a missing extra becomes true.
     */
    private var supportGoBack = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This only disables the buttons and never enables them again, so their state depends on
        // supportGoBack at inflate time.
        if (!supportGoBack) {
            binding.btnBack.isEnabled = false
            binding.btnForward.isEnabled = false
        }
    }

    /**
     * The same instance must reach both bindService and unbindService for the unbind to match the
     * bind.
     */
    private val serviceConnection = PayServiceConnection(this)

    private val wxAuthHandler = PayAuthCallback(this)

    /**
     * Null until setAuthListener is called; while it is null, confirming the WeChat auth dialog
     * still notifies the view model but starts no auth request.
     */
    private var authListener: AuthService? = null

    internal fun setAuthListener(listener: AuthService?) {
        authListener = listener
    }

    /**
     * The host activity must be a BaseActivity, because the cast fails otherwise.
     */
    private fun showMessage(context: Variant.Map) {
        val message = context["param"].asMap().getString("msg")
        (activity as BaseActivity).showToast(message)
    }

    /**
     * Forwards the caller's support_go_back flag to the new page. For example, param {url,
     * support_go_back:false, close_current_page:true} opens a page without history navigation and
     * finishes this one after routing.
     */
    private fun openPayWebView(context: Variant.Map) {
        val content = context["param"].asMap()
        val url = content.getString("url")
        val supportGoBack = content.getBoolean(SUPPORT_GO_BACK)
        val closeCurrentPage = content.getBoolean("close_current_page")
        val args = Bundle().apply {
            putString(KEY_LOAD_URL, url)
            putBoolean(SUPPORT_GO_BACK, supportGoBack)
        }
        activity.routeTo(LOAD_WEB_VIEW_URL, args)
        if (closeCurrentPage) {
            activity.finish()
        }
    }

    private fun updatePayToken(context: Variant.Map) {
        // Here "param" holds the token as a plain string rather than a map, and it becomes the
        // argument of the UpdatePayWebToken script call.
        val token = context["param"].asString()
        callJS(JsScriptBuilder.buildScriptCall("UpdatePayWebToken", token), ValueCallback<String> { value ->
            val tag = LogTag.DEFAULT
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(7, tag.name, "valueCallback:$value", null, "unknown_file", "unknown_method", 0)
            }
        })
    }

    /**
     * Unlike openPayWebView, this always sends support_go_back as false and always finishes the
     * current activity; it returns after a toast if WeChat is not installed.
     */
    private fun openWechatPay(context: Variant.Map) {
        if (!WechatSdk.isWxInstalled()) {
            (activity as BaseActivity).showToast(R.string.tmsdk_wechat_not_installed)
            return
        }
        val url = context["param"].asMap().getString(KEY_LOAD_URL)
        val args = Bundle().apply {
            putString(KEY_LOAD_URL, url)
            putBoolean(SUPPORT_GO_BACK, false)
        }
        activity.routeTo(LOAD_WEB_VIEW_URL, args)
        activity.finish()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        val intent = Intent(activity, WxLoginService::class.java)
        // Setting the package keeps the explicit intent resolving inside this app.
        intent.`package` = activity.packageName
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        // Runs after the bind so the plugin is announced once the service connection is requested.
        handleExternalAction(PAY_WEB_VIEW_PLUGIN_NAME, 28)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // This needs onViewModelAttached to have bound the connection first, because Android
        // throws when unbinding a connection that was never bound.
        activity.unbindService(serviceConnection)
    }

    override fun loadUrlFromIntent() {
        // A missing url becomes an empty string, and a missing flag defaults to true, so only
        // pages opened with an explicit false lose history navigation.
        loadingUrl = activity.intent.getStringExtra(KEY_LOAD_URL).orEmpty()
        supportGoBack = activity.intent.getBooleanExtra(SUPPORT_GO_BACK, true)

        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onCreate url = $loadingUrl", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun canGoBack(): Boolean {
        // Both back and forward need real WebView history and supportGoBack.
        return super.canGoBack() && supportGoBack
    }

    override fun canGoForward(): Boolean {
        return super.canGoForward() && supportGoBack
    }

    /**
     * Reloads only when the intent carries a url. It leaves supportGoBack unchanged, so the flag
     * from the first launch stays in effect.
     */
    fun loadUrlFromIntent(intent: Intent) {
        if (intent.hasExtra(KEY_LOAD_URL)) {
            loadingUrl = intent.getStringExtra(KEY_LOAD_URL)
            loadUrl(loadingUrl)
        }
    }

    private fun handleShowAlertForPay(context: Variant.Map) {
        val content = context["param"].asMap()
        val title = content.getString("title")
        val alertMsg = content.getString("msg")
        val positiveText = content.getString("positiveText")
        // The positive button has no click action of its own, so the dialog is purely
        // informational.
        WmDialog(activity).show {
            title(title)
            content(alertMsg)
            positiveBtn(positiveText)
        }
    }

    private fun handleRequestWxAuth(context: Variant.Map) {
        if (!WechatSdk.isWxInstalled()) {
            (activity as BaseActivity).showToast(R.string.tmsdk_wechat_not_installed)
            return
        }
        val type = context["param"].asMap().getString("type")
        val title: String
        val desc: String
        val action: String
        // Type "1" selects the bind-WeChat strings and "2" the auth strings. Any other value is
        // logged and no dialog is shown.
        when (type) {
            "1" -> {
                title = activity.getString(BaseR.string.tmsdk_webview_bind_wx_title)
                desc = activity.getString(BaseR.string.tmsdk_webview_bind_wx_desc)
                action = activity.getString(BaseR.string.tmsdk_webview_bind_wx_action)
            }

            "2" -> {
                title = activity.getString(BaseR.string.tmsdk_webview_wx_auth_title)
                desc = activity.getString(BaseR.string.tmsdk_webview_wx_auth_desc)
                action = activity.getString(BaseR.string.tmsdk_webview_wx_auth_action)
            }

            else -> {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name, "invalid type for wx auth requesting. [${type}]", null,
                    "unknown_file", "unknown_method", 0
                )
                return
            }
        }
        WmDialog(activity).show {
            title(title)
            content(desc)
            setCancelable(true)
            // On confirm, the chosen type is first reported to the view model with action 1, and
            // then authListener is asked to start auth, with results going to wxAuthHandler.
            positiveBtn(action) { _, _ ->
                handleExternalAction(
                    PAY_WEB_VIEW_PLUGIN_NAME,
                    1,
                    Variant.ofMap("type" to type)
                )
                // 请求微信授权
                authListener?.requestAuth(wxAuthHandler)
            }
        }
    }

    override fun interceptExternalCallback(
        type: Int, value: Variant.Map
    ): Boolean {
        // Each listed type is consumed by returning true. Unknown types go to the parent class,
        // and its result is returned unchanged.
        when (type) {
            473 -> {
                handleRequestWxAuth(value)
            }

            479 -> {
                handleShowAlertForPay(value)
            }

            472 -> {
                openWechatPay(value)
            }

            474 -> {
                updatePayToken(value)
            }

            353 -> {
                openPayWebView(value)
            }

            352 -> {
                showMessage(value)
            }

            else -> {
                return super.interceptExternalCallback(type, value)
            }
        }
        return true
    }

}
