/*
 * Shows an AI helper web page in a full-size window anchored to the bottom that slides up on open
 * and down on close. After creation, the decor view's content moves into a
 * WebViewVerticalScrollLayout, which turns vertical drags into scrolling and finishes the activity
 * when a drag is long or fast enough. A header left button sends a plugin action, and a tip popup
 * or a meeting setting panel can be laid over the browser container; back presses and new intents
 * close that panel first. Theme callbacks drive window layout and keyboard resize setup, and
 * orientation changes re-run the layout.
 */
package com.tencent.wemeet.module.appbox.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import kotlin.math.abs

import com.tencent.wemeet.components.webcore.activity.CommonBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.appbox.binding.AiHelperBrowserBinding
import com.tencent.wemeet.module.appbox.binding.MeetingAiHelperSettingBinding
import com.tencent.wemeet.module.appbox.view.AIHelperMeetingSettingView
import com.tencent.wemeet.module.appbox.view.AiHelperBrowserView
import com.tencent.wemeet.sdk.activity.FlagsHolder
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.isViewVisible
import com.tencent.wemeet.uikit.widget.popup.PopupController

/**
 * Acts as its own theme host, flags holder and bottom sheet host, so each of these interfaces
 * reads state straight from this activity.
 */
class AiHelperBrowserActivity : CommonBrowserActivity(), ThemeHost, FlagsHolder, BaseBottomSheetFragment.BottomSheetHost {

    override fun castActivity(): BaseActivity {
        return hostActivity as BaseActivity
    }

    /**
     * Reports launchState, which is 0 until onBeforeLeave sets it to 1.
     */
    override val flags: Long get() {
        return launchState
    }

    /**
     * Set by showTip; the left header button is shown only while this is true and the close button
     * is hidden.
     */
    private var tipEnabled = false
    private var launchState = 0L

    fun setLaunchState(state: Long) {
        launchState = state
    }
    private var meetingSettingView: View? = null
    /**
     * Created in setupSwipeLayout from onPostCreate; adjustWindowLayout and applyKeyboardResize
     * use it, so they must run after onPostCreate or the lateinit access throws.
     */
    lateinit var mSwipeBackLayout: WebViewVerticalScrollLayout
    /**
     * Orientation last applied by adjustWindowLayout; it starts at 0, so the first configuration
     * change with a defined orientation always counts as a change.
     */
    private var orientation: Int = 0

    val hostActivity: AiHelperBrowserActivity
        get() = this

    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        // The slide-up entry here pairs with the slide-down exit set in finish.
        overridePendingTransition(com.tencent.wemeet.module.base.R.anim.tmsdk_slide_up, 0)
    }

    /**
     * Inflates a new binding on every call; the base class decides when to call it.
     */
    private val browserViewCreator: () -> CommonBrowserView = {
        AiHelperBrowserBinding.inflate(layoutInflater).root
    }
    override fun getBrowserViewCreator() = browserViewCreator

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Must come before anything that touches mSwipeBackLayout.
        setupSwipeLayout()
        (browserView as? AiHelperBrowserView)?.applyActivityWindowFlags()
    }

    override fun finish() {
        (browserView as? AiHelperBrowserView)?.onEmptyHook()
        super.finish()
        // Set after super.finish so the slide-down applies to this closing transition.
        overridePendingTransition(0, com.tencent.wemeet.module.base.R.anim.tmsdk_slide_down)
    }

    override fun onDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onDestroy", null, "unknown_file", "unknown_method", 0)
        super.onDestroy()
    }

    private fun setupSwipeLayout() {
        // 将 decorView 的第一个子 View 移入 mSwipeBackLayout，使整个界面可以随手势上下滚动
        val screenBasedLayoutContainer = window.decorView as ViewGroup
        val webView = screenBasedLayoutContainer.getChildAt(0)
        mSwipeBackLayout = WebViewVerticalScrollLayout(this)
        // The content view must leave the decor view first, because an Android view can have only
        // one parent.
        screenBasedLayoutContainer.removeView(webView)
        mSwipeBackLayout.addView(webView)
        screenBasedLayoutContainer.addView(mSwipeBackLayout)
        // Stores the screen height as the drag limit used by onTouchEvent.
        mSwipeBackLayout.setTouchMaxHeight()
    }

    /**
     * Runs on applyTheme and on each orientation change: the window fills the screen, sits at the
     * bottom, draws behind a transparent status bar, and a touch outside finishes the activity.
     */
    private fun adjustWindowLayout() {
        // Only above API 26 is setScreenOrientation(true) called.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            browserView?.setScreenOrientation(true)
        }
        orientation = this.resources.configuration.orientation
        mSwipeBackLayout.setTouchMaxHeight()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = 0
        window.setGravity(Gravity.BOTTOM)
        StatusBarUtil.applyStatusBarStyle(this, true)
        val windowAttributes: WindowManager.LayoutParams = this.window.attributes
        windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT
        windowAttributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = windowAttributes
        setFinishOnTouchOutside(true)
    }

    override fun onBrowserViewAttached() {
        super.onBrowserViewAttached()
        updateLeftButtonVisibility()
        browserView?.webViewHeaderView?.apply {
            setLeftBtnImageRes(com.tencent.wemeet.module.appbox.R.drawable.tmsdk_wm_appbox_icon_ai_helper_setting)
            // The click forwards action 314 to "AiAssistantPlugin" through the browser view.
            setLeftBtnClickListener {
                browserView?.handleExternalAction(
                    "AiAssistantPlugin", 314
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        hideMeetingSetting()
    }

    fun updateLeftButtonVisibility() {
        browserView?.webViewHeaderView?.apply {
            // For example, tipEnabled true with the close button visible still hides the left
            // button.
            setLeftBtnVisible(tipEnabled && !btnClose.isViewVisible())
        }
    }

    /**
     * A false visible turns the tip off and closes the setting panel; a true visible with a
     * non-empty tip shows a 5 second popup below the left button, but only when that button is
     * visible.
     */
    fun showTip(visible: Boolean, tip: String?) {
        tipEnabled = visible
        updateLeftButtonVisibility()
        if (!visible) {
            hideMeetingSetting()
        } else if (!tip.isNullOrEmpty()) {
            val left = browserView?.webViewHeaderView?.leftView ?: return
            if (left.isViewVisible()) {
                val leftBtn = browserView?.webViewHeaderView?.leftView ?: return
                val controller = PopupController(
                    this,
                    Gravity.BOTTOM,
                    focusable = false,
                    yOffset = DimenUtil.dpToPx(3)
                )
                controller.setPopupText(tip)
                controller.setShowCloseIcon(false)
                controller.setAutoDismissMillis(5000L)
                controller.show(leftBtn)
            }
        }
    }

    /**
     * Does nothing if the panel is already shown; it is inflated without attaching, then added
     * filling the container, and its back listener removes it again.
     */
    fun showMeetingSetting() {
        if (meetingSettingView != null) return
        meetingSettingView = MeetingAiHelperSettingBinding.inflate(
            LayoutInflater.from(this), containerView, false
        ).settingContentView
        containerView.addView(
            meetingSettingView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        (meetingSettingView as AIHelperMeetingSettingView?)?.setOnBackListener {
            hideMeetingSetting()
        }
    }

    /**
     * Clears the listener, removes the view and nulls the field, so showMeetingSetting can add a
     * new panel later.
     */
    private fun hideMeetingSetting() {
        val view = meetingSettingView ?: return
        (view as AIHelperMeetingSettingView?)?.setOnBackListener(null)
        containerView.removeView(meetingSettingView)
        meetingSettingView = null
    }

    override fun onBackPressed() {
        // The first back press only closes an open panel; a later one reaches the default
        // handling.
        if (meetingSettingView != null) {
            hideMeetingSetting()
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation != orientation) {
            adjustWindowLayout()

            // API 26 上方向变化后直接关闭页面
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                finish()
            }
        }
    }

    /**
     * Written by setNavBarLight and read by setStatusBarLight, so setNavBarLight must run first
     * for its value to take effect.
     */
    private var mKeyboardResizeConfig: Boolean = true

    private fun applyKeyboardResize(isLightStatus: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mKeyboardResizeConfig = $mKeyboardResizeConfig", null,
            "unknown_file", "unknown_method", 0)
        // The layout keeps its own copy of this flag and sets its top margin only when it is
        // false.
        mSwipeBackLayout.setKeyboardResizeConfig(mKeyboardResizeConfig)
        if (mKeyboardResizeConfig) {
            WindowResizeHelper.attach(findViewById<FrameLayout>(android.R.id.content), isLightStatus)
        }
    }

    override fun setStatusBarLight(isLightStatus: Boolean) {
        applyKeyboardResize(isLightStatus)
    }

    override fun setNavBarLight(isNavBarLight: Boolean) {
        // Only stores the flag; nothing else is done here.
        mKeyboardResizeConfig = isNavBarLight
    }

    override fun applyTheme() {
        adjustWindowLayout()
    }

    override fun getTheme2(): Resources.Theme {
        return theme
    }

    override fun onBeforeLeave(eventTime: Long, isOpenPage: Boolean) {
        // Marks launchState as 1 so flags reports it, then slides the window away.
        setLaunchState(1L)
        playExitAnimation()

        LoggerHolder.log(6, LogTag.DEFAULT.name, "hold on separate window web app: ai helper, openPage = $isOpenPage",
            null, "unknown_file", "unknown_method", 0)
        if (!isOpenPage) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "illegal call, unfinished logic", null,
                "unknown_file", "unknown_method", 0)
        }
    }

    private fun playExitAnimation() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        // Moves decorView down from 0 to three times its height over 1200 ms; a 2000 px tall view
        // ends 6000 px lower.
        val exitAnimator = ObjectAnimator.ofFloat(
            decorView, "translationY", 0f, decorView.height.toFloat() * 3
        )
        exitAnimator.duration = 1200
        exitAnimator.start()

        exitAnimator.addListener(AiHelperAnimatorListener(this))
    }

    /**
     * Lets the user drag the whole page down, with a negative scrollY meaning pulled down, and on
     * release either snaps it back or dismisses the activity. Being a nested class, not an inner
     * one, its mKeyboardResizeConfig is separate from the activity's field.
     */
    class WebViewVerticalScrollLayout(context: Context): FrameLayout(context) {

        private var firstMove = true
        private var lastTouchY = 0f
        private var mHeight = 0

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // With the flag off, the top margin is 48dp minus the status bar height when positive,
            // else 16dp; at 3x density a 72 px status bar gives 144 - 72 = 72 px, and a 150 px one
            // gives 48 px.
            if (!mKeyboardResizeConfig) {
                val statusBarHeight = StatusBarUtil.getStatusBarHeight()
                // 未开启键盘调整时，按状态栏高度设置顶部边距
                val leftHeight = if (DisplayUtil.dpToPx(48f) - statusBarHeight > 0) {
                    DisplayUtil.dpToPx(48f) - statusBarHeight
                } else {
                    DisplayUtil.dpToPx(16f)
                }
                val params = layoutParams as FrameLayout.LayoutParams
                params.topMargin = leftHeight
            }
        }

        fun setTouchMaxHeight() {
            mHeight = DeviceUtil2.getScreenHeight()
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // In full screen mode every touch is consumed without scrolling.
            if (fullScreen) return true
            val y = event.y
            val action = event.action
            // Every event goes into the tracker, so the velocity read on ACTION_UP covers the
            // whole gesture.
            trackVelocity(event)
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    // 第一次移动只记录位置，不滚动
                    if (firstMove) {
                        lastTouchY = y
                        firstMove = false
                    }
                    // dely is positive when the finger moves up and negative when it moves down.
                    var dely = lastTouchY - y
                    // A single step as large as the screen height or larger is ignored.
                    if (abs(dely) < mHeight) {
                        // Scrolls only if the result stays below 0: at scrollY -100 a 30 px drag
                        // down gives -130 and scrolls, while at -20 a 30 px drag up would reach 10
                        // and is ignored.
                        if (scrollY <= 0 && !(scrollY + dely).let { it >= 0 }) {
                            scrollBy(0, dely.toInt())
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    var velocity = getScrollVelocity()
                    // With a 2400 px screen, a 1000 px pull released slowly snaps back; a pull of
                    // 1200 px or more, or a downward fling of at least flingThreshold, scrolls out
                    // and finishes.
                    if (abs(scrollY) < mHeight / 2 && velocity < flingThreshold) {
                        scrollTo(0, 0) //手抬起时回滚
                    } else {
                        scrollTo(0, height)
                        context.asActivity()?.window?.statusBarColor = 0
                        context.asActivity()?.finish()
                    }
                    firstMove = true;
                    recycleVelocityTracker()
                }
                MotionEvent.ACTION_CANCEL -> {
                    scrollTo(0, 0)
                    firstMove = true
                    recycleVelocityTracker()
                }
                else -> {}
            }
            // Updated after every event so the next ACTION_MOVE measures its delta from this one.
            lastTouchY = y
            return true
        }

        private var velocityTracker: VelocityTracker? = null

        private fun recycleVelocityTracker() {
            velocityTracker?.recycle()
            velocityTracker = null
        }


        /**
         * The tracker is obtained on first use and recycled on ACTION_UP or ACTION_CANCEL.
         */
        private fun trackVelocity(ev: MotionEvent) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(ev)
        }

        private var mKeyboardResizeConfig: Boolean = true
        fun setKeyboardResizeConfig(keyboardResizeConfig: Boolean) {
            mKeyboardResizeConfig = keyboardResizeConfig
        }

        private var fullScreen: Boolean = false
        fun setFullScreen(fullScreen: Boolean) {
            this.fullScreen = fullScreen
        }

        private fun getScrollVelocity(): Int {
            // Units of 1000 give pixels per second; with no tracker the velocity is 0.
            velocityTracker?.computeCurrentVelocity(1000)
            return velocityTracker?.yVelocity?.toInt() ?: 0
        }

        /**
         * Four times the platform's minimum fling velocity, compared against the downward velocity
         * on release.
         */
        private val flingThreshold = ViewConfiguration.get(context).scaledMinimumFlingVelocity * 4;

    }
}
