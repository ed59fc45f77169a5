/*
 * Hosts a web page inside a header bar, a collapsible back/forward bar, a progress bar, a loading
 * spinner, a load-failed layer and an optional full-screen custom view, and keeps all of them in
 * step with the page and its view model. During inflation, the intent supplies the URL and the
 * back/forward flag before the header, sharing and bottom bar are set up. Afterwards, page
 * callbacks (progress, title, load state) and numbered messages routed through
 * interceptExternalCallback change the header, status bar, bottom bar, sharing, cover pages, auth
 * codes and ad data. Shared flags tie these paths together: translucentMode and loadFailed block
 * header styling, bottomNavBarStatus overrides automatic bar showing and hiding, and
 * headerViewStatus with pendingHeaderParams let the header style be applied again after a reset.
 * The coroutine scope exists only after initTranslucentView, so every use of it sits behind the
 * translucentMode flag.
 */
package com.tencent.wemeet.components.webcore.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.view.ViewCompat

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.wemeet.app.startup.ProcessInitializer
import com.tencent.wemeet.components.webcore.WebviewOomMonitor
import com.tencent.wemeet.components.webcore.activity.CommonBrowserActivity
import com.tencent.wemeet.components.webcore.activity.WebCoverLayerBrowserActivity
import com.tencent.wemeet.components.webcore.ad.AdPrivacyCipher
import com.tencent.wemeet.components.webcore.ad.AdRewardLauncher
import com.tencent.wemeet.components.webcore.databinding.CommonBrowserBinding
import com.tencent.wemeet.components.webcore.embedded.ClassElementFactory
import com.tencent.wemeet.components.webcore.embedded.ElementRegistry
import com.tencent.wemeet.components.webcore.embedded.elements.WebTmAudioElement
import com.tencent.wemeet.components.webcore.embedded.elements.WebTmLiveVideoElement
import com.tencent.wemeet.components.webcore.embedded.elements.WebTmVideoElement
import com.tencent.wemeet.components.webcore.preload.WebPreloader
import com.tencent.wemeet.components.webcore.preload.X5ConfigManager
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.loginutlis.WechatAuthHelper
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.QqSharing
import com.tencent.wemeet.sdk.sharing.impl.ShareParamsSheetSharing
import com.tencent.wemeet.sdk.sharing.impl.ShareQrSharing
import com.tencent.wemeet.sdk.sharing.impl.ShareSheetSharing
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import com.tencent.wemeet.websdk.wmwebview.CommonBrowserModuleHistory
import com.tencent.wemeet.websdk.wmwebview.WmWebView

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.tencent.wemeet.components.webcore.R as WebcoreR
import com.tencent.wemeet.sdk.util.R as UtilR

/**
 * Extends BaseBrowserView with header, bottom-bar and full-screen handling. It also receives
 * header widget clicks as the nav bar's JsWidgetListener and stores the QqSharing instance handed
 * to setIUListener. Many steps are open or protected so that subclasses can replace them, such as
 * URL loading, header styling, header reset, header updates and sharing setup.
 */
open class CommonBrowserView(context: Context, attrs: AttributeSet) :
    BaseBrowserView(context, attrs),
    WebViewNavBar.JsWidgetListener,
    QqSharing.IUListener {
    // TM 扩展入口，网页可使用 <tm-[elementName] [param]="value"></tm-[elementName]> 创建一个 webview component
    // example: <tm-live-video-internal use-default-control-bar="true"></tm-live-video-internal>
    companion object {
        /**
         * Runs once, when the class is first loaded and before any instance exists. The three tag
         * names are therefore registered with ElementRegistry before any page can use them, and
         * creating more views does not register them again. Each tag is bound to a
         * ClassElementFactory for its element class.
         */
        init {
            // 直播播放器
            ElementRegistry.register(
                "tm-live-video-internal",
                ClassElementFactory(WebTmLiveVideoElement::class.java)
            )
            // 点播播放器
            ElementRegistry.register(
                "tm-video-internal",
                ClassElementFactory(WebTmVideoElement::class.java)
            )
            // 音频播放器
            ElementRegistry.register(
                "tm-audio-internal",
                ClassElementFactory(WebTmAudioElement::class.java)
            )
        }
    }

    /**
     * This is a property initializer, so inflation into this view happens during construction.
     * Every later initializer and onFinishInflate can therefore read the bound children. tmWebView
     * depends on this, so it must stay declared below binding.
     */
    protected val binding: CommonBrowserBinding = CommonBrowserBinding.inflate(LayoutInflater.from(context), this)

    // region Views

    protected val containerView: FrameLayout by lazy {
        // Resolved on first use, which comes from onShowCustomView. By then the view sits in an
        // activity window. Full-screen custom views are added to the decor view so they cover the
        // header and the whole web layout.
        activity.window.decorView as FrameLayout
    }

    /**
     * Reads binding.baseWebView, so it relies on binding being initialized earlier in declaration
     * order.
     */
    override val tmWebView: BaseWebView = binding.baseWebView

    fun getWebViewHeaderView(): WebViewNavBar {
        return binding.webHeaderView
    }

    /** The same header, in the property form that subclasses read. */
    @get:JvmName("webViewHeaderView")
    val webViewHeaderView: WebViewNavBar
        get() = binding.webHeaderView

    protected val webviewRootView: View
        get() = binding.root

    // endregion

    private lateinit var mScope: CoroutineScope

    // region Basic Fields

    protected var webViewTitle: String = ""
    /**
     * Written by handleHeaderViewUpdate when a page sends a non-empty subtitle.
     * onLoadingStatusChanged shows it only while subTitleEnabled is true.
     */
    var webViewSubTitle: String = ""
    /**
     * Read only inside initHeaderViews, where true clears this view's background. Changing it
     * after inflation has no effect.
     */
    protected var hiddenHeaderViewDivider: Boolean = false

    /**
     * These right-button fields are pushed to the header together in onLoadingStatusChanged.
     * updateRightButton also rewrites rightBtnVisible, so a later onLoadingStatusChanged keeps
     * what the page asked for.
     */
    open var rightBtnVisible: Boolean = false
    /**
     * Passed unchanged to the header's setRightBtnMode, with 2 as the starting value.
     */
    internal var rightBtnMode: Int = 2
    open var rightBtnImgRes: Int = 0
    var rightBtnContentDescRes: Int = 0

    /**
     * When false, onTitleChanged ignores titles reported by the page, so a title set from the
     * header message or by a subclass stays on screen.
     */
    protected var useWebTitle: Boolean = true
    private var subTitleEnabled: Boolean = true
    /**
     * Sent through notifyLoadTag every time a view model attaches. Subclasses override it to tag
     * their own loads.
     */
    protected open val webViewLoadTag: String = "default"
    /**
     * Bottom bar override: "0" lets navigation state decide, "1" keeps the bar shown and "2" keeps
     * it hidden. The show methods return early under "2" and the hide methods return early under
     * "1".
     */
    protected var bottomNavBarStatus: String = "0"
    /**
     * When true, onPageLoadProgress stops driving the progress bar and only updates the nav
     * buttons at 100.
     */
    protected var mHideProgressBar: Boolean = false
    /**
     * Set by onSplitSwitchState just before onSplitModeChanged runs, so overrides of that hook can
     * read the new value.
     */
    protected var enableSplitSwitch: Boolean = false

    /**
     * Gates canGoBack, canGoForward and updateNavButtons. It is cleared by the
     * "disable_back_forward" intent extra, by translucent mode and by load-failed mode.
     */
    private var backForwardEnabled: Boolean = true
    /**
     * Set from each header update. When true and history exists, the close button navigates back
     * instead of finishing the activity, and the left button shows its back look.
     */
    private var enableBackButton: Boolean = false

    // endregion

    // region WeChat

    private var wechatAuthHelper: WechatAuthHelper? = null

    // endregion

    // region Sharing

    internal open val webSharingToolKit: CommonBrowserModule by lazy {
        // Built on first access and then reused, so initHeaderViews and handleShareParams talk to
        // the same sharing panel.
        SharingPanel(this)
    }

    /**
     * Stores whatever QqSharing instance setIUListener receives, replacing any earlier one.
     */
    private var iuListener: QqSharing? = null

    /**
     * The flag and the map work together: the first share message with "biz_type" fills the cache,
     * and every later message without it is merged with the cache instead of going to the sharing
     * panel.
     */
    private var shareParamsCached: Boolean = false
    private var cachedShareParams: Variant.Map? = null

    // endregion

    // region Header State

    private var headerViewStatus: Int = 0
    /**
     * Last right-button list from message 594, kept so refreshHeaderView can rebuild the buttons
     * after other header changes. resetHeaderState empties it in place instead of setting it to
     * null.
     */
    private var pendingHeaderParams: Variant.Map? = null

    // endregion

    // region Animation

    private var animator: ValueAnimator? = null
    /**
     * Set while a show animation runs, so animateShowBottomBar does not start a second one on top
     * of it.
     */
    private var bottomBarAnimating = false
    /**
     * Set while a hide animation runs, so animateHideBottomBar does not restart it. A cancel
     * clears it so a later hide can start.
     */
    private var bottomBarHideLocked = false
    /**
     * Whether the bar is fully shown. The instant show and hide methods set it directly, while the
     * animations set it only when they finish.
     */
    private var bottomBarVisible = false

    // endregion

    // region Full Screen

    private var customView: View? = null
    /**
     * Callback from the web chrome client that must be told when the custom view goes away.
     * onHideCustomView calls it, and a second show request gets it called at once.
     */
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    // endregion

    // region Translucent / Load Failed Mode

    private var translucentMode = false
    /**
     * Once true, applyHeaderViewStatus stops styling the header, onHideCustomView no longer shows
     * the header, and canGoBack falls through to history even with back/forward disabled.
     */
    private var loadFailed = false

    // endregion

    private val loadTimeoutMs: Long = 1500L

    // region Initialization

    override fun onFinishInflate() {
        // The parent class finishes its own inflation work before the steps below touch the bound
        // views.
        super.onFinishInflate()

        WebPreloader.switchToRealWorld()

        // Order matters here. The intent is read first, so loadingUrl, backForwardEnabled and any
        // forced "2" bar status are set before the header builds its sharing config and before the
        // bar is collapsed. The final hideBottomNavBar starts the bar collapsed until a finished
        // page load decides whether to show it.
        initIntentData()
        initialRefreshBtn()
        initHeaderViews()
        initBottomButtons()
        hideBottomNavBar()
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // Runs the config initialisation each time a view model is created, after the parent has
        // handled the new model.
        X5ConfigManager.initX5Config()
    }

    /**
     * Turns the view into a see-through overlay with no header, no progress bar and no
     * back/forward navigation. mScope is created only here, and translucentMode is set in the same
     * call, so the flag-guarded cancels elsewhere never touch an uninitialised scope. The
     * coroutine waits 1500 ms and then shows the spinner on the main thread. If progress reaches
     * 80 at, say, 900 ms, the scope is cancelled and the spinner never appears. If the page is
     * still below 80 at 1500 ms, the spinner shows until it gets there.
     */
    fun initTranslucentView() {
        translucentMode = true
        backForwardEnabled = false
        mHideProgressBar = true

        tmWebView.setBackgroundColor(Color.TRANSPARENT)
        this.setBackgroundColor(Color.TRANSPARENT)
        getWebViewHeaderView().visibility = View.GONE
        binding.progressBarLayer.visibility = View.GONE
        binding.root.setBackgroundColor(Color.TRANSPARENT)
        mScope = CoroutineScope(Dispatchers.Default)
        mScope.launch {
            // 超时仍未加载完成时显示加载 view
            delay(loadTimeoutMs)
            withContext(Dispatchers.Main) {
                showLoadingView(true)
            }
        }
    }

    /**
     * Hides the header and disables back/forward navigation. Because loadFailed is now true,
     * canGoBack still consults history, so the failure layer's go-back button can leave the broken
     * page.
     */
    fun setLoadFailedMode() {
        loadFailed = true
        backForwardEnabled = false
        getWebViewHeaderView().visibility = View.GONE
        binding.wvLoadFailed.btnGoBack.visibility = if (loadFailed) View.VISIBLE else View.GONE
    }

    /**
     * Sends the load tag on every attach. Only in non-release builds, and only when the intent
     * lacks "is_use_standard_interface", it also sends event 33 with the intent URL and router
     * scheme. Each value falls back to an empty string when the extras or the key are missing.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        notifyLoadTag(webViewLoadTag)
        if (!BuildFeatures.isReleaseBuild()) {
            if (!activity.intent.hasExtra("is_use_standard_interface")) {
                viewModel.handle(
                    33,
                    Variant.ofMap(
                        "url" to (activity.intent.extras?.getString("url") ?: ""),
                        "scheme" to (activity.intent.extras?.getString("com.tencent.wemeet.sdk.base.router.uri") ?: "")
                    )
                )
            }
        }
    }

    /**
     * The scope is a lateinit created only by initTranslucentView. Reading it outside translucent
     * mode would throw UninitializedPropertyAccessException, which is why the cancel is guarded by
     * the flag.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        if (translucentMode) {
            mScope.cancel()
        }
    }

    /**
     * initTranslucentView clears the backgrounds of the container views, and this gives the web
     * view created afterwards the same transparent background.
     */
    override fun onWebViewCreated(webView: WmWebView) {
        if (translucentMode) {
            webView.setBackgroundColor(Color.TRANSPARENT)
        }
        if (!BuildFeatures.isReleaseBuild()) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "asan: false, isX5Core: ${ProcessInitializer.isX5Core()}",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

    // endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    // region Intent Handling

    fun initIntentData() {
        loadUrlFromIntent()
    }

    /**
     * A missing "url" extra becomes an empty loadingUrl. When "disable_back_forward" is true,
     * back/forward navigation is turned off and the bar status is forced to "2", which hides the
     * bar now and makes later show calls return early.
     */
    protected open fun loadUrlFromIntent() {
        val loadUrl = activity.intent.getStringExtra("url")
        loadingUrl = loadUrl ?: ""
        backForwardEnabled = !activity.intent.getBooleanExtra("disable_back_forward", false)
        if (!backForwardEnabled) {
            setBottomBarStatus("2")
        }
    }

    // endregion

    // region Refresh / Navigation

    private fun initialRefreshBtn() {
        // The header refresh button and the failure layer's reload button both call reload(). The
        // failure layer's buttons use a throttled listener, so rapid repeated taps are collapsed.
        binding.webHeaderView.setRefreshBtnClickListener {
            reload()
        }
        binding.wvLoadFailed.btnReloading.setOnThrottleClickListener {
            reload()
        }
        binding.wvLoadFailed.btnGoBack.setOnThrottleClickListener {
            goBack()
        }
    }

    // endregion

    // region Header Initialization

    protected open fun initHeaderViews() {
        // Event 15 with operation_id 1 is always sent first. The button then goes back only when
        // the page enabled the back button and history exists. Otherwise it finishes the activity.
        binding.webHeaderView.setCloseBtnClickListener {
            viewModel.handle(
                15,
                Variant.ofMap("operation_id" to 1)
            )

            // 先尝试页面自己返回，没有historyStack的情况再关闭自身
            if (enableBackButton && canGoBack()) {
                goBack()
            } else {
                activity.finish()
            }
        }

        // This is the only place the flag is read, so a subclass must set it before inflation
        // finishes.
        if (hiddenHeaderViewDivider) {
            background = null
        }

        updateSplitButtonState()

        // Sharing is configured with loadingUrl as read from the intent earlier in
        // onFinishInflate. If initIntentData ran after this, the config would carry the URL from
        // before the intent was read.
        webSharingToolKit.configure(buildSharingParams())
        onLoadingStatusChanged()
    }

    // endregion

    // region Configuration / Split Mode

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Multi-window and orientation changes arrive here, so the split button's icon and
        // availability are recomputed before subclasses react through onSplitModeChanged.
        super.onConfigurationChanged(newConfig)
        updateSplitButtonState()
        onSplitModeChanged()
    }

    /**
     * An empty title or subtitle leaves the header text as it was. The right-button image, mode
     * and visibility are pushed every time, even when unchanged.
     */
    open fun onLoadingStatusChanged() {
        val headerView = binding.webHeaderView
        if (webViewTitle.isNotEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "webViewTitle:$webViewTitle", null, "unknown_file", "unknown_method", 0)
            headerView.setTitleText(webViewTitle)
        }

        if (subTitleEnabled && webViewSubTitle.isNotEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "webViewSubTitle:$webViewSubTitle", null, "unknown_file", "unknown_method", 0)
            headerView.setSubTitleText(webViewSubTitle)
        }

        headerView.setRightBtnImageRes(rightBtnImgRes, rightBtnContentDescRes)
        headerView.setRightBtnMode(rightBtnMode)
        headerView.setRightBtnVisible(rightBtnVisible)
    }

    private fun initBottomButtons() {
        binding.btnBack.setOnClickListener {
            goBack()
        }
        binding.btnForward.setOnClickListener {
            goForward()
        }
    }
    // endregion

    // region Split Screen

    private fun updateSplitButtonState() {
        // Does anything only on large-screen devices with split support. Elsewhere the split
        // button is left untouched. The icon shows the current multi-window state. enabled is
        // computed now and captured by the click listener, so a click reports the state from the
        // last call, which comes from init or a configuration change. Clicks are dropped while no
        // view model is attached, because viewModel.handle needs one.
        val headerView = binding.webHeaderView
        if (DeviceUtil.isLargeScreenDevice() && SplitWindowManager.isExpandedAndSplitSupported()) {
            headerView.setSplitBtnRes(
                if (activity.isInMultiWindowMode) {
                    R.drawable.tmsdk_split_btn_full
                } else {
                    R.drawable.tmsdk_split_btn_half
                }
            )
            val enabled = SplitWindowManager.isLandscape() || SplitWindowManager.isExpandedScreen()
            headerView.setSplitBtnAvailability(enabled)
            headerView.setSplitBtnClickListener {
                if (isViewModelAttached()) {
                    viewModel.handle(
                        2005,
                        Variant.ofMap(
                            "activity_name" to activity.javaClass.canonicalName,
                            "is_enabled" to enabled
                        )
                    )
                }
            }
        }
    }

    // endregion

    // region Full Screen

    protected fun exitFullScreenIfNeeded(): Boolean {
        // Used first by isReady, so a back action leaves full screen before it goes back through
        // the page history.
        if (isFullScreen()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "exit full screen", null, "unknown_file", "unknown_method", 0)
            onHideCustomView()
            return true
        }
        return false
    }

    // endregion

    // region Lifecycle Overrides

    override fun isReady(): Boolean {
        // Handles a back action in priority order: leaving full screen, then going back in web
        // history. Returning false tells the caller that nothing here consumed it.
        if (exitFullScreenIfNeeded()) {
            return true
        }

        if (canGoBack()) {
            goBack()
            return true
        }

        return false
    }

    /**
     * With back/forward disabled, back is refused unless the page failed to load. For example,
     * after setLoadFailedMode both flags are set, so the check falls through to the real history.
     * In translucent mode without a failure, the result is always false.
     */
    override fun canGoBack(): Boolean {
        if (!backForwardEnabled && !loadFailed) {
            return false
        }
        return super.canGoBack()
    }

    /**
     * Unlike canGoBack there is no load-failed exception, so forward stays blocked whenever
     * back/forward navigation is disabled.
     */
    override fun canGoForward(): Boolean {
        if (!backForwardEnabled) {
            return false
        }
        return super.canGoForward()
    }

    /**
     * A null history counts as blank, so the caller keeps stepping further back. An entry with no
     * item or no URL counts as non-blank, because null never equals "about:blank".
     */
    private fun isNotBlankPageAt(history: CommonBrowserModuleHistory?, offset: Int): Boolean {
        if (history == null) {
            return false
        }
        return history.getItemAt(history.currentIndex + offset)?.url != "about:blank"
    }

    /**
     * Steps back through offsets -1, -2 and so on while the web view can move that far, and jumps
     * straight to the first entry that is not about:blank. For a history of [A, about:blank,
     * current] with currentIndex 2, offset -1 lands on a blank page and offset -2 lands on A, so
     * goBackOrForward(-2) is called. If the loop ends without a jump, backValidUrl stays null and
     * the activity is finished. A null web view does nothing.
     */
    protected fun goBackSkippingBlank() {
        val webView = tmWebView.webView
        if (webView != null) {
            val history = webView.copyBackForwardList()
            var startIdx = -1
            var backValidUrl: String? = null
            // 跳过 about:blank 页面，找到第一个可返回的有效页面
            while (webView.canGoBackOrForward(startIdx)) {
                if (!isNotBlankPageAt(history, startIdx)) {
                    startIdx--
                    continue
                }
                webView.goBackOrForward(startIdx)
                backValidUrl = history.getItemAt(-startIdx)?.url
                break
            }

            if (backValidUrl == null) {
                activity.finish()
            }
        }
    }

    /**
     * resetHeaderState sets headerViewStatus to 0 and empties pendingHeaderParams unless a
     * subclass overrides it. refreshHeaderView then applies the default opaque style and adds no
     * right buttons, so the page shown after going back must send its header messages again.
     */
    override fun goBack() {
        super.goBack()
        resetHeaderView()
        refreshHeaderView()
    }
    // endregion

    // region WebView Callbacks

    override fun onPageLoadProgress(newProgress: Int) {
        // Three modes apply. In translucent mode, progress at or above 80 stops the spinner timer
        // and hides the spinner. In hidden-progress mode, only 100 refreshes the nav buttons.
        // Otherwise the bar shows the value, the layer hides from 80 upward and 100 updates the
        // nav buttons. For example, 50 shows the layer at 50, 90 hides it, and 100 also decides
        // the bottom bar.
        if (translucentMode) {
            // 透明模式没有进度条
            // 加载进度大于 80% 既认为加载完成
            if (newProgress >= 80) {
                // Cancelling an already-cancelled scope has no effect, so the repeated calls at
                // 81, 82 and later are harmless.
                mScope.cancel()
                showLoadingView(false)
            }
            return
        }

        if (mHideProgressBar) {
            if (newProgress == 100) {
                updateNavButtons()
            }
            return
        }

        binding.progressBar.progress = newProgress
        if (newProgress >= 80) {
            binding.progressBarLayer.visibility = View.GONE
            if (newProgress == 100) {
                updateNavButtons()
            }
        } else {
            binding.progressBarLayer.visibility = View.VISIBLE
        }
    }

    override fun onTitleChanged(title: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onReceivedTitle:$title", null, "unknown_file", "unknown_method", 0)
        // Empty titles are skipped, so a page without a title keeps the previous header text.
        if (useWebTitle && title.isNotEmpty()) {
            binding.webHeaderView.setTitleText(title)
        }
    }

    /**
     * Marked final so that subclasses cannot skip reporting each URL to WebviewOomMonitor. The
     * report runs after the parent's handling.
     */
    final override fun onWebEventUrl(url: String) {
        super.onWebEventUrl(url)
        WebviewOomMonitor.loadUrl(url)
    }
    // endregion

    // region VM Callbacks

    @VMProperty(name = 3006)
    open fun onProgressBarVisible(visible: Boolean) {
        // Ignored in translucent mode, which always keeps the bar hidden. Otherwise it also sets
        // mHideProgressBar, so onPageLoadProgress stops showing the layer again while the property
        // says hidden.
        if (!translucentMode) {
            mHideProgressBar = !visible
            binding.progressBarLayer.visibility = if (mHideProgressBar) View.GONE else View.VISIBLE
        }
    }

    @VMProperty(name = 3009)
    fun onPipModeEnter() {
        // Reports event 2005 with on_pip_change only when the activity is in multi-window mode on
        // a large screen with split support. In every other case nothing is sent.
        if (DeviceUtil.isLargeScreenDevice() && SplitWindowManager.isExpandedAndSplitSupported()) {
            if (activity.isInMultiWindowMode) {
                viewModel.handle(
                    2005,
                    Variant.ofMap(
                        "activity_name" to activity.javaClass.canonicalName,
                        "on_pip_change" to true
                    )
                )
            }
        }
    }

    @VMProperty(name = 3010)
    fun onSplitSwitchState(enable: Boolean) {
        // Stores the switch before calling the hook, so onSplitModeChanged overrides see the new
        // value.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enable split switch", null, "unknown_file", "unknown_method", 0)
        enableSplitSwitch = enable
        onSplitModeChanged()
    }

    /**
     * Each listed type is consumed and returns true. Any other type goes to the parent's result.
     */
    override fun interceptExternalCallback(type: Int, params: Variant.Map): Boolean {
        when (type) {
            361 -> handleShareParams(params)
            583 -> handleHeaderViewUpdate(params)
            585 -> updateBottomBarStatus(params)
            591 -> openCoverLayerPage(params)
            631 -> handleGetWechatAuthCodeInfo()
            588 -> {
                // 会重置headerView的文字大小、文字内容、按钮等
                resetHeaderView()
            }
            589 -> updateStatusBarColor(params)
            593 -> updateHeaderViewStatus(params)
            594 -> {
                // 更新头部右侧按钮
                updateHeaderParams(params)
            }
            649 -> handleAmsInfo(params)
            650 -> handleReport(params)
            else -> return super.interceptExternalCallback(type, params)
        }
        return true
    }

    // endregion

    // region Protected / Private Implementation

    protected open fun resetHeaderState() {
        // Only text, buttons, custom views and widget listeners are reset here. The title, header
        // visibility, background and status bar are left as they are.
        headerViewStatus = 0
        // The map is emptied rather than set to null, so refreshHeaderView's isNotEmpty check then
        // skips it.
        pendingHeaderParams?.clear()

        binding.webHeaderView.run {
            setSubTitleText("")
            setCloseBtnImageRes(WebcoreR.drawable.tmsdk_webcore_header_back_normal, UtilR.string.tmsdk_abt_common_back)
            setRightBtnText("")
            setRightBtnVisible(false)
            setRefreshBtnVisible(false)
            // Removes the buttons that updateRightHeaderView added, and then drops the click
            // listener for every id in WIDGET_IDS.
            clearCustomViews()
            WebViewNavBar.WIDGET_IDS.forEach { widgetId ->
                removeWidgetClickListener(widgetId)
            }
        }
    }

    protected open fun applyHeaderViewStatus(status: Int) {
        // In both of these modes the header must stay gone, so no status, including 0, may show or
        // restyle it.
        if (translucentMode || loadFailed) { // 透明模式不允许设置 headView 样式；加载失败状态不允许显示 headView
            return
        }
        val headerView = binding.webHeaderView
        when (status) {
            // Status 1 gives a transparent overlay header. The progress layer loses its BELOW
            // rule, so it moves to the top of the layout under the header, and the content becomes
            // white.
            1 -> {
                // 内容上移到透明 header view 下面，隐藏标题
                headerView.setTitleTextVisibility(false)
                headerView.setSubTitleTextVisibility(false)
                setStatusBarStyle(android.R.color.background_dark, false)
                // Casting to RelativeLayout.LayoutParams requires the progress layer to stay a
                // direct child of a RelativeLayout in the layout file.
                val params = binding.progressBarLayer.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.BELOW)

                binding.webHeaderView.visibility = VISIBLE
                headerView.setBackgroundResource(WebcoreR.drawable.tmsdk_wm_webcore_header_transparent_bg)
                headerView.setContentColorRes(com.tencent.wemeet.uikit.R.color.tmsdk_white)
            }

            2 -> {
                hideHeaderView()
            }

            else -> {
                // Any status other than 1 or 2, including 0 and unknown numbers, restores the
                // opaque white header with dark content and a transparent status bar. It also puts
                // the progress layer back below the header.
                headerView.setTitleTextVisibility(true)
                headerView.setSubTitleTextVisibility(true)
                setStatusBarStyle(android.R.color.transparent, true)
                val params = binding.progressBarLayer.layoutParams
                (params as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.BELOW,
                    WebcoreR.id.webHeaderView
                )

                binding.webHeaderView.visibility = VISIBLE
                headerView.setBackgroundColor(Color.WHITE)
                headerView.setContentColorRes(UtilR.color.tmsdk_wm_k22)
            }
        }
    }

    /**
     * Applies the stored status and then rebuilds the right buttons from the last 594 message, if
     * any are left. updateRightHeaderView applies the status once more at its end.
     */
    protected fun refreshHeaderView() {
        applyHeaderViewStatus(headerViewStatus)
        val headerParams = pendingHeaderParams
        if (headerParams != null && headerParams.isNotEmpty()) {
            updateRightHeaderView(headerParams)
        }
    }

    private fun resetHeaderView() {
        resetHeaderState()
    }

    fun setBottomBarStatus(status: String) {
        // Unknown strings leave the status unchanged. "0" only records automatic mode and does not
        // change the bar's current visibility.
        when (status) {
            "0" -> bottomNavBarStatus = "0" // 自动管理
            "1" -> {
                bottomNavBarStatus = "1" // 展示
                showBottomNavBar()
            }

            "2" -> {
                bottomNavBarStatus = "2" // 隐藏
                hideBottomNavBar()
            }
        }
    }

    /**
     * The status is read from the "param" map's "status" key. A missing or empty value changes
     * nothing.
     */
    private fun updateBottomBarStatus(params: Variant.Map) {
        val status = params.get("param").asMap()
        if (!status.has("status")) {
            return
        }
        val barStatus = status.getString("status")
        if (barStatus.isEmpty()) {
            return
        }
        setBottomBarStatus(barStatus)
    }

    /**
     * Runs when a page reaches 100 outside translucent mode. For example, a first page with no
     * history disables both buttons and collapses the bar. Once either button works, the bar
     * slides in.
     */
    private fun updateNavButtons() {
        if (!backForwardEnabled) {
            return // 业务设置不展示底部栏
        }
        binding.btnBack.isEnabled = canGoBack()
        binding.btnForward.isEnabled = canGoForward()

        val shouldShow = binding.btnBack.isEnabled || binding.btnForward.isEnabled
        if (!shouldShow) {
            hideBottomNavBar()
        } else {
            animateShowBottomBar()
        }
    }

    /**
     * Shows the bar at once at its full resource height, with no animation. A forced "2" status
     * blocks it.
     */
    private fun showBottomNavBar() {
        if (bottomNavBarStatus == "2") {
            return
        }

        binding.bottomNavBar.visibility = View.VISIBLE
        binding.bottomNavBarContainer.visibility = View.VISIBLE
        val initialBarHeight = resources.getDimension(
            R.dimen.tmsdk_webview_bottom_navbar_height
        ).toInt()
        binding.bottomNavBarContainer.layoutParams.height = initialBarHeight
        binding.bottomNavBarContainer.requestLayout()
        binding.bottomNavBar.translationY = 0f
        bottomBarVisible = true
    }

    /**
     * Collapses the container to 0 and pushes the bar down by its own height. Before the bar has
     * been laid out that height is 0. A forced "1" status blocks it.
     */
    private fun hideBottomNavBar() {
        if (bottomNavBarStatus == "1") {
            return
        }
        binding.bottomNavBarContainer.layoutParams.height = 0
        binding.bottomNavBarContainer.requestLayout()
        binding.bottomNavBar.translationY = binding.bottomNavBar.height.toFloat()
        binding.bottomNavBar.visibility = View.GONE
        binding.bottomNavBarContainer.visibility = View.GONE
        bottomBarVisible = false
    }

    /**
     * Starts only when no forced hide is set, some history exists, and the bar is neither fully
     * shown nor already animating in.
     */
    protected fun animateShowBottomBar() {
        if (bottomNavBarStatus == "2") {
            return // 当前隐藏状态, 不操作
        }
        if (!canGoBack() && !canGoForward()) {
            return
        }
        if (!bottomBarVisible && !bottomBarAnimating) {
            if (binding.bottomNavBarContainer.visibility != View.VISIBLE ||
                binding.bottomNavBar.visibility != View.VISIBLE
            ) {
                binding.bottomNavBarContainer.visibility = View.VISIBLE
                binding.bottomNavBar.visibility = View.VISIBLE
            }
            val maxBarHeight = resources.getDimension(
                R.dimen.tmsdk_webview_bottom_navbar_height
            ).toInt()
            // Cancelling a running hide animation fires its onAnimationCancel, which releases
            // bottomBarHideLocked.
            animator?.cancel()
            // Picks the starting point from the bar's current offset. With a height H of 120 px
            // after a full hide, translationY is 120, so the animation runs from 0 to 120 over 500
            // ms. With a partial offset of 30, it runs from 90 to 120 over 30/120 × 500 = 125 ms.
            // An offset of 0 is treated as fully hidden and starts from 0.
            val initialHeight = if (binding.bottomNavBar.translationY == 0f) {
                maxBarHeight
            } else {
                binding.bottomNavBar.translationY.toInt()
            }
            val duration = initialHeight.toFloat() / maxBarHeight * 500

            val anim = ValueAnimator.ofInt(maxBarHeight - initialHeight, maxBarHeight).setDuration(duration.toLong())
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.addUpdateListener {
                val height = max(0, it.animatedValue as Int)
                binding.bottomNavBarContainer.layoutParams.height = height
                binding.bottomNavBarContainer.requestLayout()
                // On each frame, the container grows by the animated value and the bar's downward
                // offset shrinks by the same amount, reaching 0 at the end.
                binding.bottomNavBar.translationY = (maxBarHeight - (it.animatedValue as Int)).toFloat()
            }
            anim.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        bottomBarAnimating = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // bottomBarVisible becomes true only on a normal end. A cancelled show
                        // leaves it false, so a later call can animate again.
                        bottomBarVisible = true
                        bottomBarAnimating = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        bottomBarAnimating = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }
            )
            this.animator = anim
            anim.start()
        }
    }

    protected fun animateHideBottomBar() {
        if (bottomNavBarStatus == "1") {
            return // 当前展示状态, 不操作
        }
        // Runs only when the bar is fully shown and no hide is already in progress. A forced "1"
        // status blocks it.
        if (bottomBarVisible && !bottomBarHideLocked) {
            animator?.cancel()
            // The duration scales with how much of the bar is still on screen. A fully shown bar
            // with offset 0 takes 500 ms, and one already half pushed down takes 250 ms.
            val duration = (binding.bottomNavBar.height - binding.bottomNavBar.translationY) / binding.bottomNavBar.height * 500

            val anim = ValueAnimator.ofInt(binding.bottomNavBarContainer.height, 0).setDuration(duration.toLong())
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.addUpdateListener {
                binding.bottomNavBarContainer.layoutParams.height = it.animatedValue as Int
                binding.bottomNavBarContainer.requestLayout()
                binding.bottomNavBar.translationY = (binding.bottomNavBar.height - (it.animatedValue as Int)).toFloat()
            }
            anim.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        bottomBarHideLocked = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        bottomBarVisible = false
                        bottomBarHideLocked = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        bottomBarHideLocked = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }
            )
            this.animator = anim
            anim.start()
        }
    }

    private fun showLoadingView(show: Boolean) {
        if (show) {
            binding.loadingView.visibility = View.VISIBLE
        } else {
            binding.loadingView.visibility = View.GONE
        }
    }

    /**
     * The state comes from "param": "is_loading" and "load_error". On an error, the web view is
     * replaced by the failure layer and any translucent spinner and timer are stopped. Without an
     * error, the failure layer is hidden, but the web view is shown again only once loading has
     * finished. For example, is_loading true after an earlier error keeps the page hidden for now.
     */
    override fun handleNoopEvent(params: Variant.Map) {
        val loadState = params.get("param").asMap()
        val isLoading = loadState.getBoolean("is_loading")
        val loadError = loadState.getBoolean("load_error")
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "loadStateChanged:isLoading:$isLoading,loadError:$loadError",
            null, "unknown_file", "unknown_method", 0
        )
        if (loadError) {
            tmWebView.visibility = GONE
            binding.wvLoadFailed.root.visibility = VISIBLE
            if (translucentMode) {
                mScope.cancel()
                showLoadingView(false)
            }
        } else {
            if (!isLoading) {
                tmWebView.visibility = VISIBLE
            }
            binding.wvLoadFailed.root.visibility = GONE
        }
    }

    /**
     * Three cases apply. A message with "biz_type" is cached and nothing is sent. A message before
     * any cache goes whole to the sharing panel. Any later message is merged with the cache and
     * sent as event 4 with the share-sheet scheme. Cached values overwrite matching keys: cached
     * {biz_type: x, id: 1} plus new {title: T, id: 2} gives {title: T, id: 1, biz_type: x}. The
     * cache stays until the next "biz_type" message replaces it.
     */
    private fun handleShareParams(params: Variant.Map) {
        val shareParams = params.get("param").asMap()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setShareParams:$shareParams", null, "unknown_file", "unknown_method", 0)
        if (shareParams.has("biz_type")) {
            cachedShareParams = shareParams.copy()
            shareParamsCached = true
        } else if (!shareParamsCached) {
            webSharingToolKit.handleMessage(params)
        } else {
            // 将缓存的聚合页参数与新的分享参数合并，拼接完整参数通知聚合分享页
            val mergedParams = shareParams.copy()
            cachedShareParams?.forEach { mergedParams.set(it.key, it.value) }
            val banerParams = Variant.ofMap(
                "scheme_url" to "wemeet://page/cloud_record_share_sheet",
                "params" to mergedParams
            )
            viewModel.handle(4, banerParams)
        }
    }

    /**
     * Missing keys read as empty strings, and empty values leave the matching header part
     * unchanged. A non-empty subtitle also turns subTitleEnabled back on. showRefresh "1" shows
     * the refresh button, and any other non-empty value hides it.
     */
    protected open fun handleHeaderViewUpdate(headData: Variant.Map) {
        val showHeaderViewData = headData.get("param").asMap()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "handleHeaderViewUpdate from js： $showHeaderViewData",
            null, "unknown_file", "unknown_method", 0
        )
        val headView = binding.webHeaderView
        val title = if (showHeaderViewData.has("title")) showHeaderViewData.getString("title") else ""
        val subTitle = if (showHeaderViewData.has("subTitle")) showHeaderViewData.getString("subTitle") else ""
        val showRefresh = if (showHeaderViewData.has("showRefresh")) showHeaderViewData.getString("showRefresh") else ""
        val widgetIds = if (showHeaderViewData.has("widgetIdList")) showHeaderViewData.get("widgetIdList").asList() else null
        if (title.isNotEmpty()) {
            webViewTitle = title
            headView.setTitleText(title)
        }
        if (subTitle.isNotEmpty()) {
            subTitleEnabled = true
            webViewSubTitle = subTitle
            headView.setSubTitleText(subTitle)
        }
        updateRightButton(showHeaderViewData)
        updateLeftButton(showHeaderViewData)
        if (showRefresh.isNotEmpty()) {
            headView.setRefreshBtnVisible(showRefresh == "1")
        }
        // Every widget listener is dropped first, so only the widgets named in this message stay
        // clickable. Entries that are not maps are skipped. A missing widgetId is passed as an
        // empty string, and force counts only when it is exactly "1".
        WebViewNavBar.WIDGET_IDS.forEach { widgetId ->
            headView.removeWidgetClickListener(widgetId)
        }
        widgetIds?.forEach {
            // 只处理 map 类型的 widget
            if (it.type() == 7) {
                val widget = it.asMap()
                val widgetId = if (widget.has("widgetId")) widget.getString("widgetId") else ""
                val forceReplace = if (widget.has("force")) widget.getString("force") else ""
                headView.setClickListenerByJsWidgetId(widgetId, forceReplace.contentEquals("1"), this)
            }
        }
        // 刷新头部样式
        refreshHeaderView()
    }

    private fun updateLeftButton(showHeaderViewData: Variant.Map) {
        val headView = binding.webHeaderView
        // Icon type 1 chooses the back image and 2 the close image. Any other value leaves -1, and
        // the later branches then choose their own default.
        val btnIcon = if (showHeaderViewData.has("leftButtonIconType")) {
            showHeaderViewData.getInt("leftButtonIconType")
        } else {
            0
        }
        val closeBtnImgRes = when (btnIcon) {
            1 -> WebcoreR.drawable.tmsdk_webcore_header_back_normal
            2 -> WebcoreR.drawable.tmsdk_webcore_header_close_normal
            else -> -1
        }
        // Missing keys reset the flag to false, so each header update must repeat enableBackButton
        // to keep back navigation on the close button.
        enableBackButton = if (showHeaderViewData.has("enableBackButton")) {
            showHeaderViewData.getBoolean("enableBackButton")
        } else {
            false
        }
        val hideBackBtn = if (showHeaderViewData.has("hideBackButton")) showHeaderViewData.getBoolean("hideBackButton") else false
        headView.setCloseBtnVisible(!hideBackBtn)
        // Chooses between the close look and the back look. For example, icon type 0 with
        // enableBackButton true, existing history and no backText gives the back image described
        // as "back". Text always wins over an icon. Font size strings go through toFloat, so text
        // that is not a number throws NumberFormatException.
        val hasHistory = enableBackButton && canGoBack()
        if (!hasHistory) {
            val closeTextContent = if (showHeaderViewData.has("closeText")) showHeaderViewData.getString("closeText") else ""
            val closeTextSize = if (showHeaderViewData.has("closeTextFontSize")) showHeaderViewData.getString("closeTextFontSize") else ""
            val closeTextColor = if (showHeaderViewData.has("closeTextColor")) showHeaderViewData.getString("closeTextColor") else ""
            if (closeTextContent.isNotEmpty()) {
                headView.setCloseBtnText(closeTextContent)
                if (closeTextSize.isNotEmpty()) {
                    headView.setCloseBtnTextFontSize(closeTextSize.toFloat())
                }
                if (closeTextColor.isNotEmpty()) {
                    headView.setCloseBtnTextColor(closeTextColor)
                }
            } else {
                headView.setCloseBtnImageRes(
                    if (closeBtnImgRes < 0) WebcoreR.drawable.tmsdk_webcore_header_close_normal else closeBtnImgRes,
                    UtilR.string.tmsdk_abt_common_close
                )
            }
        } else {
            val backTextContent = if (showHeaderViewData.has("backText")) showHeaderViewData.getString("backText") else ""
            val backTextSize = if (showHeaderViewData.has("backTextFontSize")) showHeaderViewData.getString("backTextFontSize") else ""
            val backTextColor = if (showHeaderViewData.has("backTextColor")) showHeaderViewData.getString("backTextColor") else ""
            if (backTextContent.isNotEmpty()) {
                headView.setCloseBtnText(backTextContent)
                if (backTextSize.isNotEmpty()) {
                    headView.setCloseBtnTextFontSize(backTextSize.toFloat())
                }
                if (backTextColor.isNotEmpty()) {
                    headView.setCloseBtnTextColor(backTextColor)
                }
            } else {
                headView.setCloseBtnImageRes(
                    if (closeBtnImgRes < 0) WebcoreR.drawable.tmsdk_webcore_header_back_normal else closeBtnImgRes,
                    UtilR.string.tmsdk_abt_common_back
                )
            }
        }
    }

    /**
     * Text takes priority over the icon code. When either one is present, the button becomes
     * visible. When both are missing, the button is hidden and rightBtnVisible is cleared to
     * match.
     */
    private fun updateRightButton(showHeaderViewData: Variant.Map) {
        val headView = binding.webHeaderView
        val rightText = if (showHeaderViewData.has("rightText")) showHeaderViewData.getString("rightText") else ""
        val rightTextSize = if (showHeaderViewData.has("rightTextFontSize")) showHeaderViewData.getString("rightTextFontSize") else ""
        val rightTextColor = if (showHeaderViewData.has("rightTextColor")) showHeaderViewData.getString("rightTextColor") else ""
        val rightImg = if (showHeaderViewData.has("rightIcon")) showHeaderViewData.getString("rightIcon") else ""
        if (rightText.isNotEmpty() || rightImg.isNotEmpty()) {
            rightBtnVisible = true
            headView.setRightBtnVisible(rightBtnVisible)
            if (rightText.isNotEmpty()) {
                headView.setRightBtnText(rightText)
                if (rightTextSize.isNotEmpty()) {
                    headView.setRightBtnTextFontSize(rightTextSize.toFloat())
                }
                if (rightTextColor.isNotEmpty()) {
                    headView.setRightBtnTextColor(rightTextColor)
                }
            } else {
                // Codes "1" to "7" and "9" map to a drawable and its spoken description. Any other
                // code gives -1, so the previous image stays, a log line is written, and the
                // button is still shown.
                val rightBtnImgRes = when (rightImg) {
                    "1" -> WebcoreR.drawable.tmsdk_webcore_header_share_normal
                    "2" -> WebcoreR.drawable.tmsdk_webcore_header_settings_normal
                    "3" -> WebcoreR.drawable.tmsdk_webcore_header_more_normal
                    "4" -> WebcoreR.drawable.tmsdk_webcore_header_menu_normal
                    "5" -> WebcoreR.drawable.tmsdk_webcore_header_close_normal
                    "6" -> WebcoreR.drawable.tmsdk_webcore_header_close_download
                    "7" -> WebcoreR.drawable.tmsdk_webcore_header_qr_code
                    "9" -> WebcoreR.drawable.tmsdk_webcore_header_invite_link
                    else -> -1
                }
                val rightBtnContentDesc = when (rightImg) {
                    "1" -> UtilR.string.tmsdk_abt_common_share
                    "2" -> UtilR.string.tmsdk_abt_common_settings
                    "3" -> UtilR.string.tmsdk_abt_common_more
                    "4" -> UtilR.string.tmsdk_commonMenuBtn
                    "5" -> UtilR.string.tmsdk_abt_common_close
                    "6" -> UtilR.string.tmsdk_commonDownloadBtn
                    "7" -> UtilR.string.tmsdk_abt_common_qr_code
                    "9" -> UtilR.string.tmsdk_abt_common_invite
                    else -> 0
                }

                if (rightBtnImgRes > 0) {
                    headView.setRightBtnImageRes(rightBtnImgRes, rightBtnContentDesc)
                } else {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "failed to parse rightBtn img", null, "unknown_file", "unknown_method", 0)
                }
            }
        } else {
            rightBtnVisible = false
            headView.setRightBtnVisible(rightBtnVisible)
        }
    }

    /**
     * A missing or empty "bgColor" changes nothing. The header gets the parsed colour, falling
     * back to a default when parsing fails, while the activity's status bar receives the raw
     * string.
     */
    private fun updateStatusBarColor(params: Variant.Map) {
        val statusBarColor = params.get("param").asMap()
        val color = if (statusBarColor.has("bgColor")) statusBarColor.getString("bgColor") else ""
        if (color.isNotEmpty()) {
            binding.webHeaderView.setBackgroundColor(color.toColorOrDefault())
            activity.setStatusBarColor(color)
        }
    }

    /**
     * Closing on request finishes the host activity directly, with no event sent first, unlike the
     * close button.
     */
    override fun onCloseRequested() {
        activity.finish()
    }

    private fun handleGetWechatAuthCodeInfo() {
        // The helper is created on the first request and reused after that. Each auth result is
        // handled by a new AuthCodeInfoHandler.
        if (wechatAuthHelper == null) {
            wechatAuthHelper = WechatAuthHelper(activity) { authCodeInfo ->
                AuthCodeInfoHandler(this).onAuthCodeInfo(authCodeInfo)
            }
        }
        wechatAuthHelper?.requestAuthCode()
    }

    /**
     * Opens the URL from "param" in a WebCoverLayerBrowserActivity started from the host activity.
     * An empty or missing URL is ignored.
     */
    private fun openCoverLayerPage(params: Variant.Map) {
        val coverParams = params.get("param").asMap()
        val url = if (coverParams.has("url")) coverParams.getString("url") else ""
        if (url.isNotEmpty()) {
            val hostActivity = activity
            hostActivity.startActivity(
                Intent(hostActivity, WebCoverLayerBrowserActivity::class.java).putExtra("url", url)
            )
        }
    }

    /**
     * Encrypts the "ams_info" string with AdPrivacyCipher and sends the result back through
     * handleExternalAction as "ams_info_encrypted" under the AMSPlugin name.
     */
    private fun handleAmsInfo(params: Variant.Map) {
        val amsInfo = params.get("param").asMap().getString("ams_info")
        val amsEncryptedInfo = AdPrivacyCipher.encrypt(amsInfo)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "amsInfo = $amsInfo", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "amsEncryptedInfo= $amsEncryptedInfo", null, "unknown_file", "unknown_method", 0)
        handleExternalAction("AMSPlugin", ViewModelDefine.WebviewExternalCall_kGetAmsInfoEncryptedRsp, Variant.ofMap("ams_info_encrypted" to amsEncryptedInfo))
    }

    /**
     * Converts the "param" map to a Java map, because AdRewardLauncher.report takes that form.
     */
    private fun handleReport(params: Variant.Map) {
        val reportParams = params.get("param").asMap()
        AdRewardLauncher.report(reportParams.toJavaMap())
    }

    /**
     * The widget id goes back to the header through a coroutine on viewModelScope, launched from
     * the click callback.
     */
    override fun onJsWidgetClick(jsWidgetId: String) {
        viewModelScope.launch {
            sendWidgetIdToHeader(this@CommonBrowserView, jsWidgetId)
        }
    }

    /**
     * The copy is stored as pendingHeaderParams before the buttons are built, so later
     * refreshHeaderView calls can rebuild the same list.
     */
    private fun updateHeaderParams(headerParams: Variant.Map) {
        val headDataParams = headerParams.get("param").asMap().copy()
        pendingHeaderParams = headDataParams

        updateRightHeaderView(headDataParams)
    }

    /**
     * The status arrives as a string. Values that are not numbers, such as "abc", are ignored,
     * while "1" stores 1 and applies the transparent style at once.
     */
    private fun updateHeaderViewStatus(params: Variant.Map) {
        val headerViewParams = params.get("param").asMap().copy()
        if (headerViewParams.has("headerViewStatus")) {
            val status = headerViewParams.getString("headerViewStatus")
            val statusToInt = status.toIntOrNull()
            if (statusToInt != null) {
                headerViewStatus = statusToInt
                applyHeaderViewStatus(headerViewStatus)
            }
        }
    }

    /**
     * Removes all custom header views and rebuilds one view per "rightButtonList" entry, in list
     * order. Text entries become TextViews and other entries become 28dp ImageViews. Without a
     * list the header is left with no custom buttons. The last step applies the header status
     * again, so the header's colours match the current status.
     */
    private fun updateRightHeaderView(headerParams: Variant.Map) {
        val headView = binding.webHeaderView
        headView.clearCustomViews()
        val buttonList = if (headerParams.has("rightButtonList")) headerParams.get("rightButtonList").asList() else null
        if (buttonList != null) {
            // Holds the left margin for the next button. It starts at 0, so the first button gets
            // no extra margin.
            var rightBtnX = 0
            buttonList.forEach { button ->
                val widget = button.asMap()
                val rightText = if (widget.has("rightText")) widget.getString("rightText") else ""
                val rightTextFontSize = if (widget.has("rightTextFontSize")) widget.getString("rightTextFontSize") else ""
                val rightTextColor = if (widget.has("rightTextColor")) widget.getString("rightTextColor") else ""
                val rightIcon = if (widget.has("rightIcon")) widget.getString("rightIcon") else ""
                val rightIconData = if (widget.has("rightIconData")) widget.getString("rightIconData") else ""
                val rightIconAccessibilityText = if (widget.has("rightIconAccessibilityText")) widget.getString("rightIconAccessibilityText") else ""
                val rightCallBack = if (widget.has("rightCallBack")) widget.getString("rightCallBack") else ""

                // A non-empty rightText makes a text button, and its clicks go through
                // sendRightCallBackFromHeader. Icon buttons use sendRightCallBackFromMenu instead.
                // Both send the entry's "rightCallBack" string.
                if (rightText.isNotEmpty()) {
                    val rightTextView = TextView(headView.context)
                    val rightTextParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    if (rightTextFontSize.isNotEmpty()) {
                        rightTextView.textSize = rightTextFontSize.toFloat()
                    }
                    if (rightTextColor.isNotEmpty()) {
                        rightTextView.setTextColor(rightTextColor.toColorOrDefault())
                    }
                    rightTextView.text = rightText
                    rightTextView.contentDescription = rightText
                    rightTextView.layoutParams = rightTextParams
                    rightTextParams.leftMargin = rightBtnX
                    rightBtnX += DimenUtil.dp2px(12)
                    rightTextView.setOnClickListener {
                        viewModelScope.launch {
                            sendRightCallBackFromHeader(this@CommonBrowserView, rightCallBack)
                        }
                    }
                    headView.setRightBtnVisible(true)
                    headView.addCenterView(rightTextView)
                } else {
                    var rightBtnImgRes = -1
                    var rightBtnContentDesc = 0
                    var iconData: Bitmap? = null
                    when (rightIcon) {
                        "1" -> {
                            rightBtnImgRes = WebcoreR.drawable.tmsdk_webcore_header_share_normal
                            rightBtnContentDesc = UtilR.string.tmsdk_abt_common_share
                        }

                        "2" -> {
                            rightBtnImgRes = WebcoreR.drawable.tmsdk_webcore_header_settings_normal
                            rightBtnContentDesc = UtilR.string.tmsdk_abt_common_settings
                        }

                        "3" -> {
                            rightBtnImgRes = WebcoreR.drawable.tmsdk_webcore_header_more_normal
                            rightBtnContentDesc = UtilR.string.tmsdk_abt_common_more
                        }

                        "4" -> {
                            rightBtnImgRes = WebcoreR.drawable.tmsdk_webcore_header_menu_normal
                            rightBtnContentDesc = UtilR.string.tmsdk_commonMenuBtn
                        }

                        "5" -> {
                            rightBtnImgRes = WebcoreR.drawable.tmsdk_webcore_header_close_normal
                            rightBtnContentDesc = UtilR.string.tmsdk_abt_common_close
                        }

                        "6" -> {
                            rightBtnImgRes = WebcoreR.drawable.tmsdk_webcore_header_close_download
                            rightBtnContentDesc = UtilR.string.tmsdk_commonDownloadBtn
                        }

                        "7" -> {
                            rightBtnImgRes = WebcoreR.drawable.tmsdk_webcore_header_qr_code
                            rightBtnContentDesc = UtilR.string.tmsdk_abt_common_qr_code
                        }

                        "8" -> {
                            // 图标数据为 Base64 编码的图片
                            if (rightIconData.isNotEmpty()) {
                                // Base64.decode throws IllegalArgumentException on malformed
                                // input. BitmapFactory.decodeByteArray returns null when the bytes
                                // are not an image, and then the button is added with no image and
                                // no description.
                                val iconImageByteArray = Base64.decode(rightIconData, Base64.DEFAULT)
                                iconData = BitmapFactory.decodeByteArray(iconImageByteArray, 0, iconImageByteArray.size)
                                LoggerHolder.log(
                                    6, LogTag.DEFAULT.name,
                                    "CommonBrowserView rightIconData: $rightIconData ; iconImageByteArray: $iconImageByteArray; iconData: $iconData ",
                                    null, "unknown_file", "unknown_method", 0
                                )
                            } else {
                                LoggerHolder.log(3, LogTag.DEFAULT.name, "rightIconData is null", null, "unknown_file", "unknown_method", 0)
                            }
                            // Code "8" uses the decoded bitmap instead of a resource, so the
                            // resource id and description id stay unset.
                            rightBtnImgRes = -1
                            rightBtnContentDesc = 0
                        }

                        "9" -> {
                            rightBtnImgRes = WebcoreR.drawable.tmsdk_webcore_header_invite_link
                            rightBtnContentDesc = UtilR.string.tmsdk_abt_common_invite
                        }
                    }

                    val rightBtnImg = ImageView(headView.context)
                    val rightBtnParams = LinearLayout.LayoutParams(
                        DimenUtil.dp2px(28),
                        DimenUtil.dp2px(28)
                    )
                    if (rightIcon != "8") {
                        rightBtnImg.setImageResource(rightBtnImgRes)
                        // A description id of 0 sets the description to null instead of looking up
                        // a string.
                        rightBtnImg.contentDescription = if (rightBtnContentDesc == 0) null else headView.context.getString(rightBtnContentDesc)
                    } else {
                        if (iconData != null) {
                            rightBtnImg.setImageBitmap(iconData)
                            // 使用提供文本无障碍能力
                            rightBtnImg.contentDescription = rightIconAccessibilityText
                        }
                    }
                    // 使用 CENTER_CROP 确保图片内容填满
                    rightBtnImg.scaleType = ImageView.ScaleType.CENTER_CROP
                    rightBtnImg.setPadding(DimenUtil.dp2px(2), DimenUtil.dp2px(2), DimenUtil.dp2px(2), DimenUtil.dp2px(2))
                    rightBtnImg.layoutParams = rightBtnParams
                    rightBtnParams.leftMargin = rightBtnX
                    rightBtnX = DimenUtil.dp2px(12)
                    rightBtnImg.setOnClickListener {
                        viewModelScope.launch {
                            sendRightCallBackFromMenu(this@CommonBrowserView, rightCallBack)
                        }
                    }
                    headView.setRightBtnVisible(true)
                    headView.addCenterView(rightBtnImg)
                }
            }
        }
        // Applying the status again after the rebuild keeps the header's style matching
        // headerViewStatus.
        applyHeaderViewStatus(headerViewStatus)
    }

    private fun hideHeaderView() {
        // Switches to a dark status bar with light icons, since lightStatusBar false means light
        // icons, and then removes the header from the layout.
        setStatusBarStyle(
            android.R.color.background_dark,
            false
        )
        binding.webHeaderView.visibility = GONE
    }

    protected fun setStatusBarStyle(
        @ColorRes statusBarColor: Int,
        lightStatusBar: Boolean
    ) {
        // Requires the host to be a CommonBrowserActivity, because any other activity makes this
        // cast throw ClassCastException. A true lightStatusBar asks for dark status-bar icons
        // suited to a light background.
        val activity = context.asActivity() as CommonBrowserActivity
        val windowInsetsController = ViewCompat.getWindowInsetsController(activity.window.decorView)
        windowInsetsController?.isAppearanceLightStatusBars = lightStatusBar
        activity.setStatusBarColor(statusBarColor)
    }

    /**
     * Empty hook, called after configuration changes and after onSplitSwitchState.
     */
    protected open fun onSplitModeChanged() {
    }

    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onShowCustomView", null, "unknown_file", "unknown_method", 0)
        // Only one custom view may be shown at a time. A second request is refused by telling its
        // callback at once that the view is hidden.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        // The view goes onto the decor view with a black background. The page and header are
        // hidden, the status bar is removed and the screen is turned to landscape.
        containerView.addView(customView)
        containerView.setBackgroundResource(android.R.color.black)
        customViewCallback = callback

        // 进入全屏 隐藏 header view
        tmWebView.visibility = GONE
        binding.webHeaderView.visibility = GONE
        StatusBarUtil.setStatusBarVisible(activity, false)

        // 设置全屏 View 旋转方向
        setScreenOrientation(false)
    }

    override fun onHideCustomView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onHideCustomView", null, "unknown_file", "unknown_method", 0)
        // 回来的时候显示 header view
        if (!translucentMode && !loadFailed) {
            binding.webHeaderView.visibility = VISIBLE
        }
        tmWebView.visibility = VISIBLE

        if (customView == null) {
            return
        }
        customView?.visibility = View.GONE
        containerView.removeView(customView)
        containerView.setBackgroundResource(com.tencent.wemeet.uikit.R.color.tmsdk_white)
        // The callback is told first and customView is cleared after, so isFullScreen turns false
        // only once the web chrome client knows the view is gone. Then the status bar and portrait
        // orientation come back.
        customViewCallback?.onCustomViewHidden()
        customView = null
        StatusBarUtil.setStatusBarVisible(activity, true)
        setScreenOrientation(true)
    }
    // endregion

    // region Screen Orientation

    fun setScreenOrientation(portrait: Boolean) {
        // 分屏状态就不要修改 screen orientation 了
        if (SplitWindowManager.isInSplitWindow()) {
            return
        }
        // Setting requestedOrientation can throw, for example IllegalStateException on Android 8.0
        // for a translucent activity. The error is logged and the orientation is left as it was.
        // In split-window mode the orientation is never changed.
        try {
            activity.requestedOrientation = if (portrait) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } catch (ex: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "request orientation error: ${ex.message}", null, "unknown_file", "unknown_method", 0)
        }
    }

    private fun isFullScreen(): Boolean = customView != null

    // endregion

    // region Sharing

    open fun buildSharingParams(): CommonBrowserModule.ShareConfig {
        // initHeaderViews calls this during onFinishInflate, so the URL shared is the one read
        // from the intent.
        val config = CommonBrowserModule.ShareConfig().enable()
            .setShowBar(false)
            .setShareTitleToDefault()
            .setTitleResId(1)
            .setDescriptionResId(1)
        // A null loadingUrl is shared as an empty string.
        // The default channels are ready for a page's share request (the header shows no share
        // button).
        return config.setUrl(loadingUrl ?: "")
            .setDefaultShareEnabled(true)
    }

    /**
     * Type codes 1, 7, 3 and 4 each map to a sharing handler built from the same params. Any other
     * code gets null. Subclasses can override this to add or replace handlers.
     */
    open fun createSharingHandler(type: Int, params: SharingParams): WebpageSharing? {
        return when (type) {
            1 -> QqSharing(params)
            7 -> ShareSheetSharing(params)
            3 -> ShareQrSharing(params)
            4 -> ShareParamsSheetSharing(params)
            else -> null
        }
    }

    /**
     * Keeps the latest QqSharing instance, replacing any earlier one.
     */
    override fun setIUListener(listener: QqSharing) {
        iuListener = listener
    }

    // endregion
}
