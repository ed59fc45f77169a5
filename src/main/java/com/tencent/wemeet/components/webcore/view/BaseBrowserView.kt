/*
 * Hosts a web view inside a layout and binds it to an app view model, bringing the web view up
 * when the view model is created and tearing it down when it is destroyed. Incoming traffic
 * arrives as VMProperty callbacks: web events, titles, plugin loads and external callbacks.
 * External callbacks pass first to subclass interception, then to the plugin manager, then to
 * built-in handlers. Outgoing requests go through getViewModel().handle with numeric commands for
 * loading, reloading, navigation and external actions. A file chooser is kept as shared state
 * between showFileChooser, activity results and permission callbacks.
 */
package com.tencent.wemeet.components.webcore.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.ConsoleMessage
import android.widget.RelativeLayout

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.components.webcore.R
import com.tencent.wemeet.components.webcore.embedded.EmbeddedElementPluginFactory
import com.tencent.wemeet.components.webcore.embedded.X5EmbeddedElements
import com.tencent.wemeet.components.webcore.internal.BaseWebViewClient
import com.tencent.wemeet.components.webcore.plugin.CommonWebPluginFactory
import com.tencent.wemeet.components.webcore.plugin.DeviceWebPluginFactory
import com.tencent.wemeet.components.webcore.plugin.MediaWebPluginFactory
import com.tencent.wemeet.components.webcore.plugin.OpenFileWebPluginFactory
import com.tencent.wemeet.components.webcore.plugin.WebPluginManager
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.util.ActivityLauncher
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.NotificationSettings
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.wmwebview.WmWebView

/**
 * WebView基类，封装WebView创建、加载和Plugin的基本逻辑
 *
 */
public abstract class BaseBrowserView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), FileChooserHandler.FileChooserInterceptor,
    MVVMStatefulView {

    /**
     * A new metadata object is built on every read, always from the same app identifier 281.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.ofApp(281)
    }

    /**
     * Subclasses supply this web view. It is initialised in onViewModelCreated and uninitialised
     * in onViewModelDestroyed, so it must exist before the view model attaches.
     */
    internal abstract val tmWebView: BaseWebView

    /**
     * Holds the most recent chooser so activity results and permission callbacks can reach it. It
     * is null until showFileChooser first runs, and until then the safe calls drop those
     * callbacks.
     */
    private var fileChooser: FileChooserHandler? = null

    /**
     * Created on first use and then reused, so the same instance is handed to the attach call and
     * to the later remove call.
     */
    private val activityResultLazy: ActivityResultListener by lazy {
        ActivityResultListener(this)
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        }
        // The web view is initialised before the activity listener is attached. The cast that
        // follows throws if the hosting activity is not a BaseActivity.
        initWebView()

        ((this.getActivity() as BaseActivity)).attachListener(activityResultLazy)
    }

    /**
     * Teardown order: stop listening for activity results, destroy the plugins while the web view
     * still exists, uninitialise the web view, clear its create listener, then call super.
     */
    override fun onViewModelDestroyed() {
        ((this.getActivity() as BaseActivity)).removeActivityResultListener(activityResultLazy)
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        }
        pluginManager.destroyAllPlugins()
        tmWebView.unInit()
        tmWebView.rawWebViewCreateListener = null
        super.onViewModelDestroyed()
    }

    /**
     * Results go only to the current chooser. With no chooser they are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fileChooser?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The work is posted to the main thread, and the result arrives through vcb. If webView is
     * null nothing is evaluated and vcb is never called. With escaping on, the text a\b becomes
     * a\\b, so a JavaScript string literal keeps one literal backslash.
     */
    fun callJS(jsStr: String, vcb: ValueCallback<String>, escapeBackslashes: Boolean = true) {
        AppGlobals.runOnMainThread {
            val js = if (escapeBackslashes) jsStr.replace("\\", "\\\\") else jsStr
            tmWebView.webView?.evaluateJavascript(js, vcb)
        }
    }

    /**
     * The variant map is converted to a Java map under an unchecked cast, so its keys are assumed
     * to be strings. The result may be null.
     */
    fun queryEmbeddedElements(params: Variant.Map): X5EmbeddedElements.ElementLoadResult? {
        @Suppress("UNCHECKED_CAST")
        return tmWebView.getEmbeddedElement(params.toJavaMap() as Map<String, Any>)
    }

    private fun initWebView() {
        tmWebView.init()
        // The create listener is set only after init, and it is given this view.
        tmWebView.rawWebViewCreateListener = WebViewInitializer(this)
    }

    /**
     * Each call replaces the earlier chooser. This view registers as the interceptor, so the
     * chooser's permission-purpose results come back through onCameraPurposeResult and its
     * siblings.
     */
    open fun showFileChooser(filePathCallback: android.webkit.ValueCallback<Array<Uri>>, acceptType: String) {
        val chooser = FileChooserHandler(this, filePathCallback, acceptType)
        chooser.setInterceptor(this)
        fileChooser = chooser
        fileChooser?.show()
    }

    /**
     * Both flags start false. They are overwritten only when a navigation event carries a nested
     * "params" map.
     */
    private var isAuthedAsUser = false
    private var isMidasEnvTest = false

    /**
     * The permission payload sits under "param" and goes to the current chooser. It is dropped
     * when no chooser exists.
     */
    private fun dispatchCameraPermissionResult(map: Variant.Map) {
        val param = map.get("param").asMap()
        fileChooser?.onCameraPermissionResult(param)
    }

    private fun dispatchStoragePermissionResult(map: Variant.Map) {
        val param = map.get("param").asMap()
        fileChooser?.onStoragePermissionResult(param)
    }

    private fun dispatchFileManagerPermissionResult(map: Variant.Map) {
        val param = map.get("param").asMap()
        fileChooser?.onFileManagerPermissionResult(param)
    }

    /**
     * Interceptor results become grant requests addressed to the "OpenAppPlugin" module. The
     * chooser's params are sent on unchanged.
     */
    override fun onCameraPurposeResult(params: Variant.Map) {
        handleExternalAction("OpenAppPlugin", ViewModelDefine.WebviewExternalCall_kGrantCameraPermission, params)
    }

    override fun onImagePermissionResult(params: Variant.Map) {
        handleExternalAction("OpenAppPlugin", ViewModelDefine.WebviewExternalCall_kGrantPhotoLibraryPermission, params)
    }

    override fun onFileManagerResult(params: Variant.Map) {
        handleExternalAction("OpenAppPlugin", ViewModelDefine.WebviewExternalCall_kGrantDocumentPermission, params)
    }

    open fun onConsoleMessageReceived(consoleMessage: ConsoleMessage) {
        // A null message gives null, which fails the == true test. Only messages containing the
        // marker trigger the probe: it logs this view's identity and evaluates a call through
        // window.JSCallJavaMgr.
        if (consoleMessage.message()?.contains("wemeet-js-skd-test-script current JSCallJavaMgr") == true) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ContextErrorCheck ptr=$this, checkJSCallJavaMgrExist", null, "unknown_file", "unknown_method", 0)
            tmWebView.evaluateJavascript("javascript:window.JSCallJavaMgr.JSCallNative('checkJSCallJavaMgrExist in checking')")
        }
    }

    @VMProperty(name = 3007)
    fun onPropBrowserConfigData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)
        // Only "is_log_enable" is read, and when it is absent the client's flag stays as it was.
        // The cast throws if the client is not a BaseWebViewClient.
        if (data.has("is_log_enable")) {
            (tmWebView.webViewClient as BaseWebViewClient).logEnable = data.getBoolean("is_log_enable")
        }
    }

    @VMProperty(name = 3001)
    public fun onPropWebEvent(params: Variant.Map) {
        val action = params.getInt("event")
        val url = params.getString("url")
        // Event 4001 forwards the url, and event 4000 hands a copy of the params to navigation
        // handling. Any other event code is ignored.
        when (action) {
            4001 -> {
                onWebEventUrl(url)
            }
            4000 -> {
                handleNavigationParams(params.copy())
            }
        }
    }

    @VMProperty(name = 3002)
    fun onPropTitleChange(title: String) {
        onTitleChanged(title)
    }

    /**
     * Example: with loadingUrl non-empty, no subclass block and an event url of "", loadingUrl is
     * loaded again. If the event url is non-empty, nothing loads.
     */
    private fun handleNavigationParams(params: Variant.Map) {
        val url = params.getString("url")
        if (!loadingUrl.isNullOrEmpty() && !isLoadingBlocked() && url.isEmpty()) {
            loadUrl(loadingUrl)
        }

        // The nested map updates both flags. A missing key within it is read through asBoolean
        // just the same.
        if (params.has("params")) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "params:$params", null, "unknown_file", "unknown_method", 0)
            val subParams = params.get("params").asMap()
            isAuthedAsUser = subParams.get("is_authed_as_user").asBoolean()
            isMidasEnvTest = subParams.get("is_midas_env_test").asBoolean()
        }
    }

    @VMProperty(name = 3000)
    fun onWebPluginLoaded(module: String) {
        // The view passes itself so the loaded plugin can act on it.
        pluginManager.loadPlugin(this, module)
    }

    /**
     * The first handler that claims the action stops the dispatch: subclass interception, then the
     * plugin manager, then the switch below. Unmatched actions fall through silently.
     */
    @VMProperty(name = 130000)
    fun onExternalCallback(value: Variant.Map) {
        val action = value.getInt("callback_action")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "BaseBrowserView, callback_action:$action", null, "unknown_file", "unknown_method", 0)

        // 业务插件的external回调交由具体业务逻辑处理
        if (interceptExternalCallback(action, value)) {
            return
        }

        if (pluginManager.dispatchMessage(action, value)) {
            return
        }

        when (action) {
            350 -> {
                handleNoopEvent(value)
            }
            377 -> {
                handleOnAction(value)
            }
            409 -> {
                val param = value.get("param").asMap()
                // Both keys are required. If either is missing, the code logs and returns without
                // notifying.
                if (!(param.has("web_vm_ptr") && param.has("open_page"))) {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "no web_vm_ptr or open_page before hold app", null, "unknown_file", "unknown_method", 0)
                    return
                }
                val webVmPtr = param.getInteger("web_vm_ptr")
                val openPage = param.getBoolean("open_page")
                // The integer pointer is widened to Long before it is forwarded.
                notifyBeforeLeave(webVmPtr.toLong(), openPage)
            }
            376 -> {
                showToast(value)
            }
            402 -> {
                dispatchCameraPermissionResult(value)
            }
            404 -> {
                dispatchStoragePermissionResult(value)
            }
            403 -> {
                dispatchFileManagerPermissionResult(value)
            }
            355 -> {
                onCloseRequested()
            }
        }
    }

    /**
     * The default claims nothing, so every callback continues on to the plugins.
     */
    protected open fun interceptExternalCallback(action: Int, value: Variant.Map):Boolean {
        return false
    }

    /**
     * By default this only dismisses the hosting activity's loading indicator.
     */
    protected open fun handleOnAction(value: Variant.Map) {
        (this.getActivity() as BaseActivity).dismissLoading()
    }

    protected open fun handleNoopEvent(value: Variant.Map) {

    }

    /**
     * WebPage 关闭动作事件回调
     */
    protected open fun onCloseRequested() {

    }

    /**
     * When holdOnBeforeLeave is null, the event is dropped.
     */
    protected open fun notifyBeforeLeave(webVmPtr: Long, openPage: Boolean) {
        holdOnBeforeLeave?.invoke(webVmPtr, openPage)
    }

    /**
     * An external owner can set this to learn of before-leave events without subclassing.
     */
    var holdOnBeforeLeave: ((webVmPtr: Long, openPage: Boolean) -> Unit)? = null

    /**
     * Nothing is shown unless the payload under "param" has a "message" key.
     */
    protected open fun showToast(value: Variant.Map) {
        val param = value.get("param").asMap()
        if (param.has("message")) {
            val message = param.getString("message")
            if (message.isNotEmpty()) {
                (this.getActivity() as BaseActivity).showToast(message)
            } else {
                (this.getActivity() as BaseActivity).showToast(message)
            }
        }
    }

    @VMProperty(name = 130017)
    fun onOpenSystemNotificationSetting(value: Boolean) {
        // The boolean is only logged. The system settings screen opens whatever the value is.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[notification_setting]:  data=$value", null, "unknown_file", "unknown_method", 0)

        NotificationSettings.instance.openSystemSetting(this.getActivity())
    }

    @VMProperty(name = 130003)
    public fun onShowCameraPermissionRequestDialog(params: Variant.Map) {
        // A copy of the params goes into the callback bridge, so they are available when the
        // permission outcome arrives.
        val finalParams = params.copy()
        val activity = this.getActivity()

        // Nothing happens when the activity is not a BaseActivity. The rationale text is formatted
        // with the app name.
        if (activity is BaseActivity) {
            val appName = AppNameHelper.instance.getAppName(activity)

            val rationale = activity.getString(BaseR.string.tmsdk_permission_camera_rationale, appName)
            val confirm = activity.getString(
                BaseR.string.tmsdk_permission_camera_settings
            )
            activity.requestPermissionWithRationale(
                Manifest.permission.CAMERA, rationale, confirm, ActivityCallbackBridge(activity, this, finalParams)
            )
        }
    }

    @VMProperty(name = 3005)
    fun onOpenThirdAppDialog(url: String) {
        val activity = this.getActivity()
        // The dialog cannot be cancelled, so the user must pick a button. Positive opens the url
        // with ACTION_VIEW, and negative only logs.
        WmDialog(activity).show {
            title(activity.getString(R.string.tmsdk_wm_webcore_open_third_app_dialog_title, AppGlobals.getAppName()))
            setCancelable(false)
            positiveBtn(activity.getString(R.string.tmsdk_wm_webcore_open_third_app_dialog_pos_btn)) { _, _ ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                ActivityLauncher.launch(activity, intent)
            }
            negativeBtn(activity.getString(R.string.tmsdk_wm_webcore_open_third_app_dialog_neg_btn)) { _, _ ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Each view owns one manager. pluginManagerOf exposes it to outside code, and
     * onViewModelDestroyed destroys its plugins.
     */
    private val pluginManager = WebPluginManager()

    internal open fun onWebViewCreated(webView: WmWebView) {}

    /**
     * These default hooks do nothing; subclasses override the ones they need.
     */
    open fun onPageLoadProgress(process: Int) {}

    open fun onPageFinished() {}

    /**
     * Returning true suppresses the reload of loadingUrl in handleNavigationParams.
     */
    protected open fun isLoadingBlocked(): Boolean {
        return false
    }

    @VMProperty(name = 130016)
    open fun onMenuUIData(list: Variant.List) {}

    open fun onTitleChanged(title: String) {}

    protected open fun onWebEventUrl(url: String) {}

    override fun getViewParams(): Variant {
        // Gives the view model this web view's native reference under "tm_web_view_native_ref".
        return Variant.ofMap("tm_web_view_native_ref" to tmWebView.nativeRef).variant
    }

    /**
     * Example: an action with empty params sends only {module, action}, while non-empty params add
     * a "param" entry. Either way the request is sent as command 2.
     */
    fun handleExternalAction(module: String, action: Int, params: Variant.Map = Variant.ofMap()) {
        val data = Variant.ofMap("module" to module, "action" to action)
        if (params.isNotEmpty()) {
            data.set("param", params)
        }
        this.getViewModel().handle(2, data)
    }

    open fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {}

    open fun onHideCustomView() {}

    protected fun notifyLoadTag(loadTag: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadTag:$loadTag", null, "unknown_file", "unknown_method", 0)
        // The tag goes out as command 0 under "load_tag".
        getViewModel().handle(0, Variant.ofMap("load_tag" to loadTag))
    }

    /**
     * The default false keeps isReadyToCallJs false until a subclass overrides this.
     */
    protected open fun isReady(): Boolean {
        return false
    }

    /**
     * Two checks must both pass: the view model is attached, and the subclass reports ready.
     */
    fun isReadyToCallJs(): Boolean {
        if (!this.isViewModelAttached()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "view model is not attached", null, "unknown_file", "unknown_method", 0)
            return false
        }
        return isReady()
    }

    /**
     * A null url is ignored, but an empty string is still sent as command 2000.
     */
    fun loadUrl(url: String?) {
        if (url == null) {
            return
        }
        getViewModel().handle(2000, Variant.ofMap("url" to url))
    }

    fun reload() {
        getViewModel().handle(2003)
    }

    protected open fun goBack() {
        // Command 2001 is sent only when the web view reports back history; otherwise the call
        // does nothing. goForward follows the same pattern with command 2002.
        if (canGoBack()) {
            getViewModel().handle(2001, Variant.ofMap("can_go_back" to true))
        }
    }

    protected open fun goForward() {
        if (canGoForward()) {
            getViewModel().handle(2002, Variant.ofMap("can_go_forward" to true))
        }
    }

    protected open fun canGoBack(): Boolean {
        return tmWebView.canGoBack()
    }

    protected open fun canGoForward(): Boolean {
        return tmWebView.canGoForward()
    }

    /**
     * Starts as an empty string. handleNavigationParams treats null and empty alike and skips the
     * reload for both.
     */
    protected var loadingUrl: String? = ""

    companion object {
        fun pluginManagerOf(view: BaseBrowserView): WebPluginManager {
            return view.pluginManager
        }

        /**
         * Runs once, when the class is first initialised and so before any instance exists. It
         * registers five plugin factories under fixed names.
         */
        init {
            WebPluginManager.register("CommonPlugin", CommonWebPluginFactory())
            WebPluginManager.register("DevicePlugin", DeviceWebPluginFactory())
            WebPluginManager.register("MediaPlugin", MediaWebPluginFactory())
            WebPluginManager.register("EmbeddedWebElementPlugin", EmbeddedElementPluginFactory())
            WebPluginManager.register("IdeaWebViewPlugin", OpenFileWebPluginFactory())
        }
    }
}
