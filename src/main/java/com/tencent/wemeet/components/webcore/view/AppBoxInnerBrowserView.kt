/*
 * A browser view that hosts a web view under a custom navigation header, with a progress bar and a
 * load-failed panel, all inflated from one binding. The view model drives it: loadData stores
 * router params and then opens the URL, while progress and noop events switch between the progress
 * bar, the web view and the failure panel. External callbacks 583, 588 and 591 update the header,
 * reset it or pass a URL to browserViewListener. Menu data from onMenuUIData is cached, and each
 * tap on the header's more button builds a new BrowserActionSheet from that cache.
 * backForwardEnabled and backButtonCovered decide which of two back buttons is shown.
 */
package com.tencent.wemeet.components.webcore.view

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.tencent.wemeet.components.webcore.databinding.WbViewAppboxInnerBrowserBinding
import com.tencent.wemeet.components.webcore.embedded.ElementRegistry
import com.tencent.wemeet.components.webcore.embedded.elements.WebTmAudioElement
import com.tencent.wemeet.components.webcore.embedded.elements.WebTmLiveVideoElement
import com.tencent.wemeet.components.webcore.embedded.elements.WebTmVideoElement
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.extensions.baseActivity
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.webview.NavigationItem
import kotlinx.coroutines.launch

open class AppBoxInnerBrowserView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    BaseBrowserView(context, attrs), WebViewNavBar.JsWidgetListener {


    /**
     * Inflating with this as the parent attaches the header, web view, progress bar and failure
     * panel directly to this view.
     */
    protected val binding = WbViewAppboxInnerBrowserBinding.inflate(LayoutInflater.from(context), this)

    override val tmWebView: BaseWebView
        get() = binding.baseWebView
    private val loadFailedView: View by lazy { binding.wvLoadFailed.root }
    val webViewNavBar: WebViewNavBar by lazy { binding.webHeaderView }
    /**
     * True means the header's back button is the one to show, false means the left button; only
     * backButtonIsBeCovered changes it.
     */
    private var backButtonCovered: Boolean = false

    /**
     * Receives finish requests, leave-state changes and URLs from open-url callbacks.
     */
    var browserViewListener: BrowserCallback? = null

    /**
     * True from showShareSheet until the sheet's dismiss listener runs; onMenuUIData checks it so
     * it can dismiss a sheet that shows stale items.
     */
    private var shareSheetShown: Boolean = false
    /**
     * Replaced on every showShareSheet and set to null on view model detach.
     */
    private var shareActionSheet: BrowserActionSheet? = null

    /**
     * Holds at most one item group, because onMenuUIData clears it before adding its new list; it
     * is passed to the sheet as an array of groups.
     */
    private val menuItemLists = ArrayList<List<NavigationItem>>()
    private var shareMenuItem: NavigationItem? = null
    /**
     * Starts as true and is recomputed from disable_back_forward on each loadData; when false,
     * both back buttons stay hidden.
     */
    private var backForwardEnabled: Boolean = true

    // menu_item_type 为 1 的菜单数据，用于分享面板的宽菜单项
    private var menuData: Variant.Map? = null

    /**
     * The header and reload button can only be wired after inflation, because they come from the
     * bound layout.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initNavBar()
        initReloadButton()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        notifyLoadTag("main")
    }

    override fun onViewModelDetached() {
        // Cancelling queued input on the sheet's content stops pending taps from reaching its
        // handlers after the view model has gone.
        shareActionSheet?.getContentView()?.cancelPendingInputEvents()
        shareActionSheet?.dismiss()
        shareActionSheet = null
        super.onViewModelDetached()
    }

    private fun initNavBar() {
        // 显示标题
        val titleSize = DensityUtil.dp2px(R.dimen.tmsdk_textSize16dp)
        binding.webHeaderView.setRefreshBtnVisible(true)
        binding.webHeaderView.setTitleTextSize(titleSize.toFloat())
        binding.webHeaderView.setRightBtnVisible(false)
        // The refresh button is reused as the more button, with its own icon and content
        // description.
        binding.webHeaderView.setRefreshBtnImageRes(
            com.tencent.wemeet.components.webcore.R.drawable.tmsdk_webcore_header_more_normal,
            com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_more
        )
        binding.webHeaderView.setRightCloseBtnVisible(true)
        binding.webHeaderView.setCloseBtnVisible(false)
        binding.webHeaderView.setLeftBtnImageRes(
            com.tencent.wemeet.components.webcore.R.drawable.tmsdk_webcore_header_back_normal
        )
        binding.webHeaderView.setRightBtnRedDotPath("web://open.app.more")
        // The right close button does not reload; notifyRefresh posts onFinish to the listener.
        binding.webHeaderView.setRightCloseBtnClickListener { notifyRefresh() }
        // The back and left buttons both go back; updateNavButtons keeps at most one of them
        // visible.
        binding.webHeaderView.setBackBtnClickListener { goBack() }
        binding.webHeaderView.setLeftBtnClickListener { goBack() }
        // The 300 ms throttle drops repeated taps. Each accepted tap opens the sheet and then
        // sends handle code 15 with operation_id 0.
        binding.webHeaderView.setRefreshBtnClickListener(
            OnThrottleClickListener({
                showShareSheet()
                getViewModel().handle(
                    15,
                    Variant.ofMap(mapOf("operation_id" to 0))
                )
            }, 300)
        )
    }

    private fun initReloadButton() {
        binding.wvLoadFailed.btnReloading.setOnThrottleClickListener {
            reload()
        }
    }

    /**
     * Passes the clicked widget id to the view model as a header-button-click external call under
     * UIPlugin.
     */
    override fun onJsWidgetClick(jsWidgetId: String) {
        handleExternalAction(
            "UIPlugin", ViewModelDefine.WebviewExternalCall_kCommonHeaderViewBtnClick, Variant.ofMap(mapOf("widgetId" to jsWidgetId))
        )
    }

    fun notifyRefresh() {
        // post runs on the next turn of the view's message loop, and the listener is read at that
        // moment, so a null listener makes this do nothing.
        post {
            browserViewListener?.onFinish()
        }
    }

    /**
     * A new sheet is built on every open, so it always shows the latest cached menu items.
     */
    private fun showShareSheet() {
        initShareActionSheet()
        shareSheetShown = true
        shareActionSheet?.show()
    }

    private fun initShareActionSheet() {
        // The previous sheet reference is overwritten here without being dismissed.
        shareActionSheet = BrowserActionSheet(this)
        // A wide item is built only when a type-1 menu entry is cached; otherwise shareMenuItem
        // keeps whatever onMenuUIData left, which is null when the last menu had no type-1 entry.
        menuData?.run {
            bindShareMenu(this)
        }
        shareActionSheet?.setItems(menuItemLists.toTypedArray())
        shareActionSheet?.setWideMenuItem(shareMenuItem)
        shareActionSheet?.setOnDialogDismissListener {
            shareSheetShown = false
        }
    }

    private fun bindShareMenu(data: Variant.Map) {
        shareMenuItem = NavigationItem().apply {
            // action 1 selects the collaboration icon; any other value, including a missing one,
            // selects the close-collaboration icon.
            iconResId =
                if (data.getInt("action") == 1) R.drawable.tmsdk_icon_collaboration else R.drawable.tmsdk_icon_close_collaboration
        }
        shareMenuItem?.label = data["menu_title"].asString()
        shareMenuItem?.subtitle = data["description"].asString()
        shareMenuItem?.redDotPath = data["menu_red_dot_path"].asString()
        shareActionSheet?.setWideMenuItem(shareMenuItem)
        // The copy is captured by the click handler, so a tap sends the data present at binding
        // time even if menuData is replaced later.
        val shareData = data.copy();
        shareActionSheet?.setWideItemClickListener {
            getViewModel().handle(14, shareData)
        }
    }

    /**
     * Uses up a back request when there is history: it navigates back and returns true. With no
     * history it returns false and leaves the event to the caller.
     */
    override fun isReady(): Boolean {
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    /**
     * ******************** Browser View Public method ************
     *
     */

    override fun onTitleChanged(title: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onReceivedTitle:$title", null, "unknown_file", "unknown_method", 0)
        // Empty titles are ignored, so the header keeps the previous page's title.
        if (title.isNotEmpty()) {
            binding.webHeaderView.setTitleText(title)
        }
    }

    override fun onPageLoadProgress(progress: Int) {
        // For example, 50 shows the bar at 50, 85 hides it without changing the buttons, and 100
        // hides it and recomputes the back buttons once the load is done.
        if (progress >= 80) {
            binding.progressBar.visibility = View.GONE
            if (progress == 100) {
                updateNavButtons()
            }
        } else {
            if (binding.progressBar.visibility != View.VISIBLE) {
                binding.progressBar.visibility = View.VISIBLE
            }
            binding.progressBar.progress = progress
        }
    }

    /**
     * Example: with back-forward enabled and history present, covered=false shows only the left
     * button and covered=true shows only the back button; with back-forward disabled or no
     * history, both are hidden.
     */
    private fun updateNavButtons() {
        binding.webHeaderView.setLeftBtnVisible(backForwardEnabled && canGoBack() && !backButtonCovered)
        binding.webHeaderView.setBackBtnVisible(backForwardEnabled && canGoBack() && backButtonCovered)
    }

    /**
     * The web view is made visible and the failure panel hidden before loading; an empty URL loads
     * about:blank.
     */
    fun openUrl(url: String) {

        webVisibility(true)

        loadUrl(
            if (url.isEmpty()) "about:blank" else url
        )
    }

    /**
     * The back-forward flag is updated at once. Inside the view-model coroutine, a copy of the
     * whole data is stored as router_params before openUrl runs, so the page loads only after the
     * params are updated.
     */
    fun loadData(data: Variant) {
        val dataMap = data.asMap()

        updateBackForwardFlag(dataMap)
        // 强制更新 router_params
        getViewModelScope().launch {
            val params = Variant.ofMap()
            params["router_params"] = data.copy()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "update router params = $params", null, "unknown_file", "unknown_method", 0)
            getViewModel().setUpdateRouterParams(params.variant)
            openUrl(dataMap.getString("url"))
        }
    }

    /**
     * Key absent gives true, true gives false, false gives true.
     */
    private fun updateBackForwardFlag(dataMap: Variant.Map) {
        backForwardEnabled = !dataMap.has("disable_back_forward") ||
                !dataMap.getBoolean("disable_back_forward")
    }

    /**
     * Clears the title and subtitle, hides both back buttons and blanks the page through openUrl
     * with an empty URL.
     */
    fun resetTitle() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "resetTitle", null, "unknown_file", "unknown_method", 0)
        binding.webHeaderView.setTitleText("")
        binding.webHeaderView.setSubTitleText("")
        binding.webHeaderView.setBackBtnVisible(false)
        binding.webHeaderView.setLeftBtnVisible(false)
        openUrl("")
    }

    /**
     * Uses the same visibility rule as updateNavButtons, and also stores the flag so later
     * progress updates keep it.
     */
    fun backButtonIsBeCovered(isBeCovered: Boolean) {
        backButtonCovered = isBeCovered
        binding.webHeaderView.setBackBtnVisible(isBeCovered && backForwardEnabled && canGoBack())
        binding.webHeaderView.setLeftBtnVisible(!isBeCovered && backForwardEnabled && canGoBack())
    }

    /**
     * Keeps exactly one of the web view and the failure panel visible.
     */
    private fun webVisibility(isVisible: Boolean) {
        tmWebView.setVisible(isVisible)
        loadFailedView.setVisible(!isVisible)
    }

    /**
     * An entry with menu_item_type 1 does not become a list item; a copy of it is stored in
     * menuData, and if several such entries arrive, the last one wins. Each other entry becomes an
     * enabled NavigationItem whose visibility comes from enable.
     */
    override fun onMenuUIData(list: Variant.List) {
        super.onMenuUIData(list)
        val navigationItemList = ArrayList<NavigationItem>()
        var isPermissionMenu = false;
        for (menuData in list) {
            val newData = menuData.asMap();
            if (newData.has("menu_item_type") && newData.getInt("menu_item_type") == 1) {
                // 展示占位菜单数据
                isPermissionMenu = true
                this.menuData = newData.copy();
                continue;
            }
            val item = NavigationItem()
            item.id = newData.getInt("menu_id")
            item.label = newData.getString("menu_title")
            item.isShown = newData.getBoolean("enable")
            if (newData.has("menu_red_dot_path")) {
                item.redDotPath = newData.getString("menu_red_dot_path")
            }
            item.isEnabled = true
            // 按菜单 id 设置图标
            when (item.id) {
                1 -> item.iconResId =
                    R.drawable.tmsdk_action_icon_copy_url
                2 -> item.iconResId =
                    R.drawable.tmsdk_action_icon_open_new_url
                64 -> item.iconResId =
                    R.drawable.tmsdk_action_icon_web_app_collect
                128 -> item.iconResId =
                    R.drawable.tmsdk_action_icon_web_app_cancel_collect
                256 -> item.iconResId =
                    R.drawable.tmsdk_icon_share_open_app
                1024 -> item.iconResId =
                    R.drawable.tmsdk_action_icon_refresh_web_page
                2048 -> item.iconResId =
                    R.drawable.tmsdk_action_icon_permission_setting
                4096 -> item.iconResId =
                    R.drawable.tmsdk_action_icon_remove
                8192 -> item.iconResId =
                    R.drawable.tmsdk_action_icon_report
            }
            navigationItemList.add(item)
        }
        // The open sheet holds the old items, so it is dismissed; the next tap on the more button
        // rebuilds it from the new lists.
        if (shareSheetShown) {
            shareActionSheet?.dismiss()
        }
        // 当菜单属性不存在以后分享弹框不显示
        if (!isPermissionMenu) {
            shareMenuItem = null
            menuData = null
            shareActionSheet?.setWideMenuItem(null)
        }
        // The list is replaced, not appended, so only the latest menu is offered.
        menuItemLists.clear()
        menuItemLists.add(navigationItemList)
    }

    /**
     * Returns true for the three header and URL callbacks it handles itself; any other id goes to
     * the base class, and its result is returned.
     */
    override fun interceptExternalCallback(callbackId: Int, value: Variant.Map): Boolean {
        when (callbackId) {
            583 -> handleHeaderUpdate(
                value
            )
            588 -> resetHeader()
            591 -> handleOpenUrl(
                value
            )
            else -> return super.interceptExternalCallback(callbackId, value)
        }
        return true
    }

    /**
     * Opens the system Bluetooth settings screen. Any exception, such as having no activity to
     * handle the intent, is logged and not rethrown.
     */
    @VMProperty(name = 130041)
    fun routerBluetoothSettings(value: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "xcast_ble open bluetooth settings value=$value", null, "unknown_file", "unknown_method", 0)
        try {
            getActivity().startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        } catch (e: java.lang.Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "xcast_ble open bluetooth settings failed, error=${e.message}", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * permission_type 10022 or 10023 leads to the location request and 10024 or 10025 to the
     * Bluetooth request, each with a copy of the value; other types are only logged.
     */
    @VMProperty(name = 130042)
    fun requestPermission(value: Variant) {
        // 1.获取请求的权限类型
        LoggerHolder.log(6, LogTag.DEFAULT.name, "xcast_ble request permission value=$value", null, "unknown_file", "unknown_method", 0)
        val permissionType = value.asMap().getInt("permission_type")
        // 2.处理不同类型请求
        when (permissionType) {
            10022, 10023 -> requestLocationPermission(value.copy())
            10024, 10025 -> requestBluetoothPermission(value.copy())
            else -> LoggerHolder.log(3, LogTag.DEFAULT.name, "xcast_ble invalid type = $permissionType", null, "unknown_file", "unknown_method", 0)

        }
    }

    /**
     * ******************** BaseBrowserView Callback ************
     */

    override fun onCloseRequested() {
        // A close request takes the same path as the right close button.
        notifyRefresh()
    }

    override fun notifyBeforeLeave(msgId: Long, isNeedSync: Boolean) {
        browserViewListener?.onStateChanged(msgId, isNeedSync)
    }

    override fun handleNoopEvent(value: Variant.Map) {
        // Example: load_error true hides the web view and shows the panel. With no error the web
        // view is shown, but the panel is hidden only once is_loading is false, so a failure panel
        // stays up during a reload until loading finishes.
        val noopData = value["param"].asMap()
        val isLoading = noopData.getBoolean("is_loading")
        val loadError = noopData.getBoolean("load_error")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadStateChanged:isLoading:$isLoading,loadError:$loadError", null, "unknown_file", "unknown_method", 0)
        if (loadError) {
            tmWebView.visibility = GONE
            loadFailedView.visibility = VISIBLE
        } else {
            tmWebView.visibility = VISIBLE
            if (!isLoading) {
                loadFailedView.visibility = GONE
            }
        }
    }


    /**
     * ******************** InnerBrowserView ************
     */

    private fun handleHeaderUpdate(callbackVariant: Variant.Map) {
        // The title and subtitle are applied only when present and non-empty, so missing keys keep
        // the current header text.
        val params = callbackVariant["param"].asMap()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "handleHeaderViewUpdate from js： $params", null, "unknown_file", "unknown_method", 0)
        val header = binding.webHeaderView
        // 设置标题
        val title = if (params.has("title")) params.getString("title") else ""
        val subTitle = if (params.has("subTitle")) params.getString("subTitle") else ""
        val jsWidgetList = if (params.has("widgetIdList")) params["widgetIdList"].asList() else null

        if (title.isNotEmpty()) {
            header.setTitleText(title)
        }
        if (subTitle.isNotEmpty()) {
            header.setSubTitleText(subTitle)
        }

        // 还原 header 初始状态
        for (id in WebViewNavBar.WIDGET_IDS) {
            header.removeWidgetClickListener(id)
        }
        // 设置 js 定义的消息触发
        jsWidgetList?.forEach {
            // Only map entries (type 7) are used. In a map, a missing widgetId becomes an empty
            // string, and force counts as true only when it is exactly "1".
            if (it.type() != 7) {
                return@forEach
            }
            val jsWidgetMap = it.asMap()
            val widgetId = if (jsWidgetMap.has("widgetId")) {
                jsWidgetMap.getString("widgetId")
            } else {
                ""
            }
            val force = if (jsWidgetMap.has("force")) {
                jsWidgetMap.getString("force")
            } else {
                ""
            }
            header.setClickListenerByJsWidgetId(
                widgetId, force.contentEquals("1"), this
            )
        }
    }

    /**
     * A missing url is passed to the listener as an empty string.
     */
    private fun handleOpenUrl(callbackVariant: Variant.Map) {
        val params = callbackVariant["param"].asMap()
        val url = if (params.has("url")) {
            params.getString("url")
        } else {
            ""
        }
        browserViewListener?.onUrlChanged(url)
    }

    /**
     * Clears only the subtitle and widget listeners; the title is kept.
     */
    private fun resetHeader() {
        val header = binding.webHeaderView
        header.setSubTitleText("")
        for (id in WebViewNavBar.WIDGET_IDS) {
            header.removeWidgetClickListener(id)
        }
    }

    /**
     * Returns silently if there is no adapter or it is off, if the OS is below Android 12 (API S),
     * or if both BLUETOOTH_SCAN and BLUETOOTH_CONNECT are already granted. Only then does it ask
     * for the NEARBY_DEVICES group with a rationale; data is used only for logging.
     */
    private fun requestBluetoothPermission(data: Variant) {
        // 1.判断蓝牙是否可用
        if (BluetoothAdapter.getDefaultAdapter()?.isEnabled != true) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "xcast_ble device Bluetooth disable", null, "unknown_file", "unknown_method", 0)
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return
        }
        // 2.判断权限是否申请过
        if (baseActivity.isPermissionGranted("android.permission.BLUETOOTH_SCAN") && baseActivity.isPermissionGranted(
                "android.permission.BLUETOOTH_CONNECT"
            )
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "xcast_ble device permissionGrant", null, "unknown_file", "unknown_method", 0)
            return
        }
        // 3.申请按照系统标准
        LoggerHolder.log(6, LogTag.DEFAULT.name, "xcast_ble , request NEARBY_DEVICES : $data", null, "unknown_file", "unknown_method", 0)
        val appName = AppNameHelper.getAppName(baseActivity)
        val explainDes = baseActivity.getString(R.string.tmsdk_permission_blue_connect_rationale, appName)
        val title = baseActivity.getString(R.string.tmsdk_permission_blue_connect_settings)
        baseActivity.requestPermissionWithRationale(
            "android.permission-group.NEARBY_DEVICES", explainDes, title, NearbyPermissionListener()
        )
    }

    /**
     * Checks the coarse location permission on API 28 or lower and the fine one above that. A
     * request is made only when the permission is missing and the OS is below API S; the result
     * goes to LocationPermissionListener with the data.
     */
    private fun requestLocationPermission(data: Variant) {
        // 1.先判断定位权限是否申请
        val checkPermission = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            "android.permission.ACCESS_COARSE_LOCATION"
        } else {
            "android.permission.ACCESS_FINE_LOCATION"
        }
        if (!baseActivity.isPermissionGranted(checkPermission) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "xcast_ble , request LOCATION permission=$checkPermission : $data", null, "unknown_file", "unknown_method", 0)
            val appName = AppNameHelper.getAppName(baseActivity)
            val explainDes = baseActivity.getString(R.string.tmsdk_permission_location_rationale, appName)
            val title = baseActivity.getString(R.string.tmsdk_permission_location_settings)
            baseActivity.requestPermissionWithRationale(
                checkPermission, explainDes, title, LocationPermissionListener(this, data)
            )
        }

    }

    companion object {
        /**
         * The companion's init runs once, when the class is first initialized, and registers three
         * internal media tag names; each factory ignores its first argument and builds the element
         * from attrs.
         */
        init {
            // 注册页面内嵌的音视频元素
            ElementRegistry.register("tm-live-video-internal") { _, attrs -> WebTmLiveVideoElement(attrs) }
            ElementRegistry.register("tm-video-internal") { _, attrs -> WebTmVideoElement(attrs) }
            ElementRegistry.register("tm-audio-internal") { _, attrs -> WebTmAudioElement(attrs) }
        }
    }
}
