/*
 * Lets a web page embed native elements inside the X5 WebView and keeps the X5 engine usable while
 * they load. registerEmbeddedElements hands element creation to X5, and each created element is
 * stored by its embedded id. loadEmbeddedElement, called separately, either loads the stored
 * element now or parks the request until creation catches up. Both paths share loadedElements and
 * pendingElements under the instance lock. When no X5 extension exists, a one-time check per web
 * app queries a remote service, subscribes to install, progress and state events, and drives a
 * progress bar and error toast; handleWebAppExit undoes this.
 */
package com.tencent.wemeet.components.webcore.embedded

import android.content.Context
import android.widget.Toast
import com.tencent.smtt.sdk.WebView
import com.tencent.wemeet.components.webcore.R
import com.tencent.wemeet.components.webcore.embedded.elements.SystemEmptyWebElement
import com.tencent.wemeet.components.webcore.view.SnackProgressBar
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.app.startup.ProcessInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * X5 内核的内嵌元素
 *
 * @property webView X5 WebView
 */
class X5EmbeddedElements internal constructor(private val webView: WebView) {

    /**
     * Built lazily by onDownloadProgress and dismissed by error, state or exit. It is set to null
     * on exit so the next web app builds a new one.
     */
    private var progressDialog: SnackProgressBar? = null

    /**
     * 加载元素时只检查一次x5，web app 退出后重置
     */
    private var needsX5Check = true

    /**
     * 记录已创建的元素
     */
    private val loadedElements = HashMap<String/*embedded id*/, EmbeddedElement>()

    /**
     * 未加载的元素
     */
    private val pendingElements = HashMap<String, PendingElement>()

    /**
     * Launches here default to the main dispatcher, unless a launch names another dispatcher, as
     * the IO check does. handleWebAppExit cancels this scope's children.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * 内嵌元素的加载结果
     *
     * @property code LoadElementResultCode
     * @property errorMsg String
     * @constructor
     */
    class ElementLoadResult(
        val code: LoadElementResultCode,
        val errorMsg: String = "",
    )

    /**
     * 元素加载结果
     *
     */
    enum class LoadElementResultCode {
        /**
         * 成功，元素已经创建成功
         *
         */
        SUCCESS,

        /**
         * 挂起，描述的元素还未创建，放入挂起队列等候
         *
         */
        PENDING,

        /**
         * 失败
         *
         */
        FAILURE,
    }

    /**
     * 注册内嵌元素
     */
    fun registerEmbeddedElements() {
        // With no X5 extension, nothing is registered and this method does not retry.
        val ext = webView.getX5WebViewExtension() ?: run {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "[wee] null x5WebViewExtension", null, "unknown_file", "unknown_method", 0)
            return
        }

        // Sets the shared-preferences flag before registerEmbeddedWidget is called.
        enableX5WidgetSetting()

        val names = ElementRegistry.elementNames()
        // X5 calls this callback for each tag it meets. It returns null when no factory matches
        // the name, so no client is created for that tag.
        val result = ext.registerEmbeddedWidget(names.toTypedArray()) { name, attrs, _ ->
            createElement(name, attrs)?.let { it.createClient() }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[wee] DefineElements: names = $names, result = $result", null, "unknown_file", "unknown_method", 0)
    }

    private fun enableX5WidgetSetting() {
        val preferences = AppContextHolder.instance.context.getSharedPreferences(
            "tbs_public_settings",
            Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        editor.putInt("MTT_CORE_EMBEDDED_WIDGET_ENABLE", 1)
        editor.apply()
    }

    /**
     * 创建元素
     *
     * 创建之后存起来
     *
     * @param name String      元素名称
     * @param attrs Map<String, String>?   元素属性
     * @return EmbeddedElement? 创建好的元素
     */
    private fun createElement(name: String, attrs: Map<String, String>?): EmbeddedElement? {
        // The lookup uses the lowercased name while the factory gets the name unchanged, e.g.
        // "Video" is looked up as "video" but created as "Video".
        val factory = ElementRegistry.findFactory(name.lowercase())
        val element = factory?.createEmbeddedElement(name, ElementAttributes.from(attrs ?: mapOf()))

        LoggerHolder.log(6, LogTag.DEFAULT.name, "[wee] CreateElement: name = $name, attrs = $attrs, element = $element", null, "unknown_file", "unknown_method", 0)

        // 把创建好的元素放到 loadedElements 中
        if (element != null) {
            // An element with no tm-embedded-id attribute is stored under "". A later element with
            // the same id replaces the earlier one in loadedElements.
            val id = attrs?.get("tm-embedded-id") ?: ""
            putElementLocked(element, id)
        }

        return element
    }

    /**
     * 添加元素到 loadedElements
     *
     * 加锁访问 loadedElements 和 pendingElements
     *
     * @param element EmbeddedElement
     * @param id String
     */
    @Synchronized
    private fun putElementLocked(element: EmbeddedElement, id: String) {
        // Storing the element and taking its pending request happen under one lock, the same one
        // loadEmbeddedElement holds. So a request either sees the element or leaves a pending
        // entry that this call picks up.
        loadedElements[id] = element
        scheduleLoadPendingElementIfNeededLocked(element, id)
    }

    /**
     * 加载 x5 元素的方法
     *
     * 元素创建和这个方法的调用有可能乱序，元素还未创建时先挂起请求
     *
     * @param params Map<String, Any>
     * @return ElementLoadResult
     */
    @Synchronized
    fun loadEmbeddedElement(params: Map<String, Any>): ElementLoadResult {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadEmbeddedElement", null, "unknown_file", "unknown_method", 0)

        // 加载元素的时候检查一下x5
        checkX5OnLoad()

        // x5 还不可用时，销毁 native 侧的元素并返回失败
        if (webView.x5WebViewExtension == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "no x5!", null, "unknown_file", "unknown_method", 0)

            // The native element named by params is still destroyed through the coroutine scope,
            // although the load fails at once.
            scope.launch(Dispatchers.Main) {
                destroyNativeElement(params)
            }
            return ElementLoadResult(LoadElementResultCode.FAILURE, "web engine not ready")
        }

        // params must carry a String under "id"; a missing or non-String value makes the cast
        // throw.
        val id = params["id"] as String
        val element = loadedElements[id]

        // 如果元素还没有创建，则是创建元素和 loadEmbeddedElement 调用乱序了
        if (element == null) {
            // A second request for the same id before creation replaces the first; only the latest
            // params are loaded later.
            pendingElements[id] = PendingElement(params)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[wee] add pending element: id = $id, elements = $loadedElements", null, "unknown_file", "unknown_method", 0)
            return ElementLoadResult(LoadElementResultCode.PENDING)
        }
        // Example: load("a") arrives first and returns PENDING; when X5 creates the element with
        // tm-embedded-id "a", putElementLocked finds the entry and loads it with those params.
        element.load(params)
        return ElementLoadResult(LoadElementResultCode.SUCCESS)
    }

    /**
     * 立即销毁元素
     *
     * @param params Map<String, Any>
     */
    private fun destroyNativeElement(params: Map<String, Any>) {
        // Expects a Long under "element"; it is passed on as the nativePtr attribute in string
        // form.
        val nativePtr = params["element"] as Long
        LoggerHolder.log(6, LogTag.DEFAULT.name, "nativePtr = $nativePtr", null, "unknown_file", "unknown_method", 0)

        // Both branches build a SystemEmptyWebElement carrying only nativePtr, so onDestroy can
        // release the native side without a real element. The factory path may yield null, hence
        // the safe call.
        val element = if (ProcessUtils.isMainProcess(AppContextHolder.instance.context)) {
            val tagName = params["tag_name"] as String
            ClassElementFactory(SystemEmptyWebElement::class.java).createEmbeddedElement(tagName, ElementAttributes.from(mapOf("nativePtr" to nativePtr.toString())))
        } else {
            SystemEmptyWebElement(ElementAttributes.from(mapOf("nativePtr" to nativePtr.toString())))
        }
        element?.onDestroy()
    }

    /**
     * 挂起等待元素加载
     *
     * @param element EmbeddedElement 被加载的元素
     * @param id String               元素 id
     */
    private fun scheduleLoadPendingElementIfNeededLocked(element: EmbeddedElement, id: String) {
        // 如果该元素有挂起的加载请求，则调度执行 load
        val pending = pendingElements.remove(id) ?: return
        // The pending entry is already removed, so the load runs once. It is handed to
        // AppContextHolder.post instead of being called inside this locked method.
        AppContextHolder.instance.post {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[wee] load pending element: id = $id, element = $element", null, "unknown_file", "unknown_method", 0)
            element.load(pending.params)
        }
    }

    /**
     * 当 web app 退出的时候需要销毁掉一些资源
     */
    fun handleWebAppExit() {
        logInfo("web app exit")

        progressDialog?.dismiss()

        if (ProcessUtils.isMainProcess(AppContextHolder.instance.context)) {
            // This launch uses its own scope, so the cancelChildren below does not cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                val serviceClient = WebClient.getServiceClient(12)
                serviceClient?.unsubscribe(0)
                serviceClient?.unsubscribe(1)
                serviceClient?.unsubscribe(2)
            }
        } else {
            ModuleRuntime.app.getService(12).also {
                it.unsubscribe(0)
                it.unsubscribe(1)
                it.unsubscribe(2)
            }
        }

        // 重置检查状态
        needsX5Check = true
        progressDialog = null
        // Cancels unfinished work in scope, such as the IO check or a queued native destroy.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * 在加载元素的时候检查 x5 状态
     *
     */
    private fun checkX5OnLoad() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "checkX5OnLoad $needsX5Check", null, "unknown_file", "unknown_method", 0)
        // With the extension present the flag is left unchanged, so a later load without it still
        // runs the check.
        if (webView.x5WebViewExtension != null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "has x5 installed no need to check!", null, "unknown_file", "unknown_method", 0)
            return
        }
        if (!needsX5Check) return

        // Cleared before the check starts, so only the first qualifying load per web app runs it;
        // handleWebAppExit sets it back.
        needsX5Check = false

        // The main process talks to the service through WebClient on an IO coroutine; other
        // processes call ModuleRuntime's service directly on the calling thread.
        if (ProcessUtils.isMainProcess(AppContextHolder.instance.context)) {
            checkX5OnLoadInternalOnWebProcess()
        } else {
            checkX5OnLoadInternal()
        }
    }

    private fun checkX5OnLoadInternal() {
        // 初始化调用
        ModuleRuntime.app.getService(12).let {
            it.call(10, null)
            // 查询 x5 的加载状态
            val x5InstallResponse = Variant.ofMap().variant
            // The reply is written into the passed Variant map and then read from it.
            it.call(9, null, x5InstallResponse)

            val x5Installed = x5InstallResponse.asMap()["x5_installed"].asBoolean()
            logInfo("x5 x5Install:$x5Installed")
            if (x5Installed) {
                forcePreInitQbSdk()
            }
            // Each channel is unsubscribed before its handler is added. A check repeated after
            // handleWebAppExit therefore starts from a cleared channel.
            it.unsubscribe(0)
            it.subscribe(0) { data ->
                val installed = data["x5_installed"].asBoolean()
                logInfo("x5 x5Install $installed")
                if (installed) {
                    forcePreInitQbSdk()
                } else {
                    showErrorToast()
                }
            }
            it.unsubscribe(1)
            it.subscribe(1) { data ->
                logInfo("download progress")
                LoggerHolder.log(6, LogTag.DEFAULT.name, "x5 download progress : $data", null, "unknown_file", "unknown_method", 0)
                val progress = data["progress"]
                LoggerHolder.log(6, LogTag.DEFAULT.name, "progress= $progress", null, "unknown_file", "unknown_method", 0)
                onDownloadProgress(progress.asInt())
            }
            it.unsubscribe(2)
            it.subscribe(2) { data ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "x5 state = : $data", null, "unknown_file", "unknown_method", 0)
                onX5State(data["x5_state"].asInt())
            }
        }
    }

    private fun checkX5OnLoadInternalOnWebProcess() {
        scope.launch(Dispatchers.IO) {
            // 初始化调用
            val serviceClient = WebClient.getServiceClient(12) ?: return@launch
            serviceClient.callSync(10, null)
            // 查询 x5 的加载状态
            val x5Installed = serviceClient.callSync(9, null)?.let {
                val map = it as Map<String, Any?>
                map["x5_installed"]
            }
            logInfo("x5 x5Install:$x5Installed")
            if (x5Installed == true) {
                // forcePreInitQbSdk runs on the main dispatcher here, while the subscription
                // handlers below call it directly.
                withContext(Dispatchers.Main) {
                    forcePreInitQbSdk()
                }
            }
            serviceClient.unsubscribe(0)
            serviceClient.subscribe(0) { data ->
                val installed = data["x5_installed"] as Boolean
                logInfo("x5 x5Install $installed")
                if (installed) {
                    forcePreInitQbSdk()
                } else {
                    showErrorToast()
                }
            }
            serviceClient.unsubscribe(1)
            serviceClient.subscribe(1) { data ->
                logInfo("download progress")
                LoggerHolder.log(6, LogTag.DEFAULT.name, "x5 download progress : $data", null, "unknown_file", "unknown_method", 0)
                // This path expects Long values, e.g. 37L becomes progress 37; any other type
                // makes the cast throw.
                val progress = data["progress"] as Long
                LoggerHolder.log(6, LogTag.DEFAULT.name, "progress= $progress", null, "unknown_file", "unknown_method", 0)
                onDownloadProgress(progress.toInt())
            }
            serviceClient.unsubscribe(2)
            serviceClient.subscribe(2) { data ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "x5 state = : $data", null, "unknown_file", "unknown_method", 0)
                onX5State((data["x5_state"] as Long).toInt())
            }
        }
    }

    /**
     *  进入加载元素的时候强制初始化x5
     *
     */
    private fun forcePreInitQbSdk() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "forcePreInitQbSdk", null, "unknown_file", "unknown_method", 0)
        // Can run more than once per check: once after the query, and again on each installed
        // event.
        ProcessInitializer.initialize(
            AppContextHolder.instance.context,
            true,
            X5EmbeddedElementsCallback(this)
        )
    }

    /**
     * 通过x5的提供的数值表示
     *
     * @param state Int 状态
     */
    fun onX5State(state: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onState $state", null, "unknown_file", "unknown_method", 0)
        // 2：加载完成；3、5、7：提示失败；4、8：关闭进度条
        when (state) {
            // 100 fills the bar but leaves it showing; state values not listed here are ignored.
            2 -> {
                progressDialog?.setProgress(100)
            }
            3, 5, 7 -> {
                showErrorToast()
            }
            4, 8 -> {
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * 按照x5sdk提供回调方法展示下载进度条
     *
     * @param progress Int 进度
     */
    fun onDownloadProgress(progress: Int) {
        if (progressDialog == null) {
            // Requires the WebView's context to be an Activity; otherwise the !! throws.
            progressDialog = SnackProgressBar.Builder(webView.context.asActivity()!!)
                .setMessage(webView.context.getString(R.string.tmsdk_wm_webcore_x5_updating_content))
                .build().also { it?.show(DimenUtil.dp2px(100)) }
        }
        // Shows the bar again if an earlier state or error dismissed it.
        if (progressDialog?.isShowing() == false) {
            progressDialog?.show(DimenUtil.dp2px(100))
        }
        progressDialog?.setProgress(progress)
    }

    fun showErrorToast() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showErrorToast", null, "unknown_file", "unknown_method", 0)
        progressDialog?.dismiss()
        // Resetting to 0 means a bar shown again by later progress starts from zero, not from the
        // failed value.
        progressDialog?.setProgress(0)
        WmToast.makeText(
            webView.context,
            webView.context.getString(R.string.tmsdk_wm_webcore_update_failed_toast),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * 还没有加载的元素
     *
     * @property params Map<String, Any>
     * @constructor
     */
    private class PendingElement(val params: Map<String, Any>)
}
