/*
 * Hosts a single web browser view that is created lazily by whichever comes first: the container
 * asking for it through bindExtensionView, or the sticky RemoteConnectedEvent. Whichever path runs
 * later reuses the existing view. Only the remote-connected path installs the before-leave hook
 * and calls onBrowserViewAttached. Intent extras choose a translucent or full-screen window, and
 * that mode is applied both to a view that already exists and to one created later. Subclasses
 * change the view through getBrowserViewCreator.
 */
package com.tencent.wemeet.components.webcore.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.tencent.wemeet.components.webcore.R
import com.tencent.wemeet.components.webcore.databinding.CommonBrowserActivityBinding
import com.tencent.wemeet.components.webcore.databinding.GestureBrowserBinding
import com.tencent.wemeet.components.webcore.view.CommonBrowserContainerView
import com.tencent.wemeet.components.webcore.view.CommonBrowserExtensionView
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.ipc.RemoteConnectedEvent
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseRemoteMVVMActivity

/**
 * layoutId is only returned by getLayoutId; the content itself is set from the binding in
 * inflateContentLayout.
 */
open class CommonBrowserActivity(private val layoutId: Int = R.layout.tmsdk_webcore_activity_common_browser) :
        BaseRemoteMVVMActivity() {

    private lateinit var binding: CommonBrowserActivityBinding
    /**
     * JvmName keeps this getter from clashing on the JVM with the protected getBrowserView()
     * below, which returns the same field.
     */
    @get:JvmName("browserViewOrNull")
    var browserView: CommonBrowserView? = null

    // Set once the before-leave hook is installed and onBrowserViewAttached has run.
    private var browserViewSetUp = false

    // 是否是通过window_translucent传参启动的透明Activity
    private var windowTranslucent = false

    // 是否是通过WindowFullScreen传参启动的全屏页面
    private var windowFullScreen = false

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarVisible(): Boolean {
        return true
    }

    /**
     * Lazy, so binding (a lateinit set in inflateContentLayout) is read only on first use; reading
     * it before that throws.
     */
    private val containerLazy = lazy { binding.flContainer }

    open val containerView: CommonBrowserContainerView get() = containerLazy.value

    /**
     * 浏览器的创建方法
     */
    protected open fun getBrowserViewCreator(): () -> CommonBrowserView = {
        GestureBrowserBinding.inflate(layoutInflater).root
    }

    /**
     * 获取浏览器
     */
    protected fun getBrowserView() = browserView

    /**
     * 浏览器被attach时
     */
    protected open fun onBrowserViewAttached() {}

    // The layout is inflated here (inflateContentLayout), not from getLayoutId.
    override val isInitializedState: Boolean
        get() = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = CommonBrowserActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // Registering a sticky subscriber can deliver an already-posted RemoteConnectedEvent at
        // once, so browserView may exist before the window flags below are read.
        EventBus.getDefault().register(this)
        applyExitAnimation()
        // Must run before applyFullScreen, which reads windowTranslucent so that translucent wins
        // when both extras are set.
        applyTranslucent()
        applyFullScreen()
        // From here on, each extension view reported through this callback gets the one shared
        // browser view attached.
        containerView.setExtensionViewUpdateCallBack(::bindExtensionView)
    }

    /**
     * Runs on each extension-view update. It creates the browser view only if none exists and
     * applies the window mode to a new one. It then attaches that view to the given extension
     * view.
     */
    private fun bindExtensionView(view: CommonBrowserExtensionView) {
        // avoid create undesired browserView
        if (browserView == null) {
            browserView = getBrowserViewCreator().invoke()
            if (windowTranslucent) {
                browserView?.initTranslucentView()
            } else if (windowFullScreen) {
                browserView?.setLoadFailedMode()
            }
        }
        browserView?.let(view::attachBrowserView)
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return SplitWindowManager.isExpandedScreen()
    }

    /**
     * Overriding the transition after super.finish applies the slide-left animation to this exit;
     * onCreated calls the same helper as well.
     */
    override fun finish() {
        super.finish()
        applyExitAnimation()
    }

    /**
     * 展开屏幕时使用向左滑出的退出动画
     */
    private fun applyExitAnimation() {
        if (SplitWindowManager.isExpandedScreen()) {
            overridePendingTransition(BaseR.anim.tmsdk_slide_enter_left, BaseR.anim.tmsdk_slide_exit_left)
        }
    }

    private fun applyFullScreen() {
        // Example: with window_translucent=true and window_full_screen=true, only the translucent
        // setup runs, because the check below skips full screen.
        windowFullScreen = intent.getBooleanExtra("window_full_screen", false)
        if (!windowTranslucent && windowFullScreen) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "set window full screen", null, "unknown_file",
                    "unknown_method", 0)
            setStatusBarColor(android.R.color.transparent)
            setTheme(BaseR.style.TMSDKAppTheme_Translucent)
            // Covers a browser view that already exists; a view created later gets the same mode
            // in bindExtensionView or onRemoteConnected.
            browserView?.setLoadFailedMode()
            // With fitsSystemWindows off, the container is no longer padded for system bars, so
            // content can draw under the transparent status bar.
            binding.flContainer.fitsSystemWindows = false
        }
    }

    private fun applyTranslucent() {
        windowTranslucent = intent.getBooleanExtra("window_translucent", false)
        if (windowTranslucent) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "set window translucent", null, "unknown_file",
                    "unknown_method", 0)
            setStatusBarColor(android.R.color.transparent)
            setTheme(BaseR.style.TMSDKAppTheme_Translucent)
            window.decorView.setBackgroundColor(ContextCompat.getColor(baseContext, BaseR.color.tmsdk_transparent))
            binding.flContainer.setBackgroundColor(Color.TRANSPARENT)
            browserView?.initTranslucentView()
            binding.flContainer.fitsSystemWindows = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 远程服务连接后创建浏览器
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRemoteConnected(event: RemoteConnectedEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // After the first setup, repeated or re-delivered sticky events return here as no-ops.
        if (browserViewSetUp) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "browserView is not null", null, "unknown_file",
                    "unknown_method", 0)
            return
        }
        if (browserView == null) {
            browserView = getBrowserViewCreator().invoke()
            if (windowTranslucent) {
                browserView?.initTranslucentView()
            } else if (windowFullScreen) {
                browserView?.setLoadFailedMode()
            }
        }
        // Only this path installs the before-leave hook and calls onBrowserViewAttached, also for a
        // view created earlier by bindExtensionView.
        browserViewSetUp = true
        setBeforeLeaveHolder()
        onBrowserViewAttached()
    }

    /**
     * Routes the browser view's before-leave callback to onBeforeLeave, which subclasses override;
     * it does nothing while browserView is null.
     */
    private fun setBeforeLeaveHolder() {
        browserView?.holdOnBeforeLeave = ::onBeforeLeave
    }

    protected open fun onBeforeLeave(timeStamp: Long, readyToLeave: Boolean) {}

    /**
     * When the browser view reports isReadyToCallJs, Back is consumed without calling super, so
     * the activity does not handle it; otherwise default handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (browserView?.isReadyToCallJs() == true) {
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
