/*
 * Shows a question-and-answer browser in a full-size, bottom-anchored window that slides up on
 * open, slides down on finish, and closes when dragged down. onPostCreate calls
 * setupSwipeBackLayout, which wraps the decor view's content in a WebViewVerticalScrollLayout that
 * handles the drag. onPluginAttached and orientation changes run applyWindowSettings2, which
 * passes the screen height to that layout as its drag limit. setKeyboardVisible stores a flag that
 * updateKeyboardLayout later applies.
 */
package com.tencent.wemeet.module.questionanswer.activity

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.tencent.wemeet.components.webcore.activity.CommonBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.questionanswer.databinding.QuestionAnswerBrowserBinding
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.math.abs

class QuestionAnswerBrowserActivity : CommonBrowserActivity(), QuestionAnswerHost {
    /**
     * Orientation last recorded by applyWindowSettings2, so onConfigurationChanged reruns the
     * setup only when the orientation has actually changed.
     */
    private var orientation = 0
    /**
     * Screen height in pixels; it stays zero until applyWindowSettings2 runs.
     */
    private var mHeight = 0
    private lateinit var mSwipeBackLayout: WebViewVerticalScrollLayout
    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        val binding = QuestionAnswerBrowserBinding.inflate(layoutInflater)
        binding.root
    }
    private var keyboardResizeConfig = true
    private val TAG: String = "QuestionAnswerBrowserActivity"

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        overridePendingTransition(R.anim.tmsdk_slide_up, 0)
    }

    /**
     * Runs after super, so the content view is already in the decor view when it gets rewrapped.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupSwipeBackLayout()
    }

    /**
     * The plugin event is sent only for a QuestionAnswerBrowserView; the exit animation is set
     * after super.finish so that it applies to this exit.
     */
    override fun finish() {
        (browserView as? QuestionAnswerBrowserView)?.dispatchPluginEvent232()
        super.finish()
        overridePendingTransition(0, R.anim.tmsdk_slide_down)
    }

    override fun onDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG:onDestroy", null, "unknown_file", "unknown_method", 0)
        super.onDestroy()
    }

    /**
     * Wrapper whose touch handling lets the content follow a downward drag and then either closes
     * the activity or springs back.
     */
    class WebViewVerticalScrollLayout(context: Context) : FrameLayout(context) {
        var mLastY = 0f
        private var velocityTracker: VelocityTracker? = null
        var mHeight = 0
        var mFirstTouch = true
        private var keyboardResizeConfig = true
        /**
         * Four times the platform minimum fling speed, in pixels per second to match
         * computeCurrentVelocity(1000).
         */
        private val minFlingVelocity: Int = ViewConfiguration.get(context).scaledMinimumFlingVelocity * 4
        /**
         * With keyboard resizing off, the top margin is 48dp minus the status bar when that is
         * positive, else 16dp: at density 3, a 72px bar gives 72px and a 150px bar gives 48px.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            if (!keyboardResizeConfig) {
                val statusBarHeight = StatusBarUtil.statusBarHeight
                val heightTopMargin: Int = if (DisplayUtil.dp2px(48f) - statusBarHeight > 0) {
                    DisplayUtil.dp2px(48f) - statusBarHeight
                } else {
                    DisplayUtil.dp2px(16f)
                }
                (layoutParams as LayoutParams).topMargin = heightTopMargin
            }
        }

        fun setTouchMaxHeight(height: Int) {
            mHeight = height
        }

        /**
         * Consumes every event and sets mLastY after each one, so every move scrolls by the change
         * since the previous event.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val y = event.y
            trackMovement(event)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    // When no ACTION_DOWN was seen, the first move takes its own y as the baseline
                    // and scrolls nothing.
                    if (mFirstTouch) {
                        mLastY = y
                        mFirstTouch = false
                    }
                    val scrolledY = mLastY - y
                    // Steps of mHeight or more are ignored; while mHeight is zero no step passes,
                    // so only a fling can close.
                    if (abs(scrolledY) < mHeight) {
                        if (scrollY > 0) {
                            // 不可滑动
                        } else if (scrollY + scrolledY >= 0) {
                            // 无法继续向上滑动
                        } else {
                            scrollBy(0, scrolledY.toInt())
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val velocity = scrollVelocity
                    // With mHeight 2000, releasing at scrollY -1100 closes (1100 > 1000), while
                    // -600 with slow motion springs back; velocity is positive only for downward
                    // motion.
                    if (abs(scrollY) > mHeight / 2 || velocity >= minFlingVelocity) {
                        scrollTo(0, height)
                        context.asActivity()?.finish()
                    } else {
                        scrollTo(0, 0)
                    }
                    mFirstTouch = true
                    resetVelocityTracker()
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A gesture taken by a parent springs back and closes nothing.
                    scrollTo(0, 0)
                    mFirstTouch = true
                    resetVelocityTracker()
                }
                else -> {
                }
            }
            mLastY = y
            return true
        }

        private fun resetVelocityTracker() {
            velocityTracker?.recycle()
            velocityTracker = null
        }

        /**
         * Obtains a new tracker after each reset, so the velocity reflects only the current
         * gesture.
         */
        private fun trackMovement(event: MotionEvent) {
            velocityTracker ?: run {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(event)
        }

        private val scrollVelocity: Int
            private get() {
                if (velocityTracker != null) {
                    velocityTracker!!.computeCurrentVelocity(1000)
                }
                return velocityTracker?.yVelocity?.toInt() ?: 0
            }


        fun setKeyboardResizeConfig(config: Boolean) {
            keyboardResizeConfig = config
        }
    }

    /**
     * The child is removed from the decor view before it is added to the wrapper, because a view
     * can have only one parent.
     */
    private fun setupSwipeBackLayout() {
        val decorView = window.decorView as ViewGroup
        val content = decorView.getChildAt(0)
        mSwipeBackLayout = WebViewVerticalScrollLayout(this)
        decorView.removeView(content)
        mSwipeBackLayout.addView(content)
        decorView.addView(mSwipeBackLayout)
        // Passes the current mHeight by value; later updates in applyWindowSettings2 are pushed
        // to the layout there.
        mSwipeBackLayout.setTouchMaxHeight(mHeight)
    }

    /**
     * Above API 26 it also sets the browser view's screen orientation; the window is made
     * full-size and closes on an outside touch.
     */
    private fun applyWindowSettings2() {
        if (Build.VERSION.SDK_INT > 26) {
            browserView?.setScreenOrientation(true)
        }

        val resources: Resources = resources
        orientation = resources.configuration.orientation
        mHeight = DeviceUtil2.getScreenHeight()
        // The layout exists only after onPostCreate, so calls made before then skip it.
        if (::mSwipeBackLayout.isInitialized) {
            mSwipeBackLayout.setTouchMaxHeight(mHeight)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.setGravity(Gravity.BOTTOM)
        StatusBarUtil.setStatusBarTransparent(this, true)
        val attrs: WindowManager.LayoutParams = window.attributes
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
        attrs.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attrs
        setFinishOnTouchOutside(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On API 26 exactly, the activity closes after the settings are reapplied.
        if (newConfig.orientation != orientation) {
            applyWindowSettings2()
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                finish()
            }
        }
    }

    override fun getWindowTheme(): Resources.Theme {
        return this.theme
    }

    override fun updateKeyboardLayout() {
        updateKeyboardResize()
    }

    /**
     * This must run after onPostCreate because it uses mSwipeBackLayout; SoftKeyboardAdjuster is
     * attached to the content frame only when the flag is true.
     */
    private fun updateKeyboardResize() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mKeyboardResizeConfig = $keyboardResizeConfig", null, "unknown_file", "unknown_method", 0)
        mSwipeBackLayout.setKeyboardResizeConfig(keyboardResizeConfig)
        if (keyboardResizeConfig) {
            val content = findViewById<FrameLayout>(android.R.id.content)
            SoftKeyboardAdjuster.attach(content)
        }
    }

    /**
     * Only stores the flag; it takes effect at the next updateKeyboardLayout.
     */
    override fun setKeyboardVisible(visible: Boolean) {
        keyboardResizeConfig = visible
    }

    override fun onPluginAttached() {
        applyWindowSettings2()
    }
}
