/*
 * Shows a caller-supplied view inside an arrowed bubble that lives in its own window, added
 * through the activity's WindowManager and placed above an anchor view, or below it with the arrow
 * flipped when there is no room above. Callers chain anchorTo, setContentView and the other
 * setters, then call show(), which measures the content, registers layout, configuration and
 * window listeners, adds the window and posts an auto-dismiss timer. Global layout callbacks
 * re-run updateLayout, which recomputes only when the bubble size or anchor location changed since
 * the previous check. A lifecycle observer registered at construction removes the window on
 * entering picture-in-picture and shows it again on leaving; dismiss tears down listeners, window,
 * timer and observer.
 */
package com.tencent.wemeet.sdk.uikit.tips

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.ktextensions.locationInWindow
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

/**
 * 带小箭头的弹出层。
 */
class SimpleBubbleFloatingManager(activity: Activity) {
    /**
     * Filled in init by casting the constructor argument, so passing an Activity that is not an
     * AppCompatActivity throws ClassCastException at construction.
     */
    private val activity: AppCompatActivity
    private var bubbleLayout: SimpleBubbleLayout? = null
    private var contentView: View? = null

    private var offsetView: View? = null
    private var clickedView /* 根据clickedView的位置，调整弹框位置 */: View? = null


    /**
     * Added to the bubble x in the above-anchor placement and to the y in the below-anchor
     * placement.
     */
    private var extraOffset = 0
    /**
     * Added to the above-anchor y; computePosition overwrites it with -yMargin whenever yMargin is
     * nonzero.
     */
    private var currentYOffset = 0
    private var yMargin = 0

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var dismissListener: DismissListener? = null

    private var clickListener: ClickListener? = null

    /**
     * lastWidth, lastHeight, lastX and lastY hold the bubble size and anchor location seen by the
     * previous hasPositionChanged call.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    private var lastX = 0
    private var lastY = 0

    /**
     * Set by a successful addView or by setAdded; both removal paths need it together with
     * isAttachedToWindow before calling removeView.
     */
    private var added = false
    /**
     * Last picture-in-picture state seen, so updatePipMode acts only on transitions.
     */
    private var inPipMode = false
    private var layoutPending = false

    private var mCancelable = false

    private var mWindowManager: WindowManager? = null

    private var position: Position = Position.TOP
    private val screenLocation = IntArray(2)


    /**
     * Main-looper handler that runs auto-dismiss and the delayed relayouts after orientation or
     * picture-in-picture changes.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Milliseconds from show() until the bubble dismisses itself and notifies the dismiss
     * listener.
     */
    private var autoDismissDelay: Long = 5000
    private var autoDismissEnabled = true
    /**
     * Kept as one instance so removeCallbacks in dismiss and removeFromWindow cancels exactly the
     * pending timer.
     */
    private val autoDismissRunnable: Runnable = Runnable { autoDismiss() }

    private fun autoDismiss() {
        dismiss(true)
    }

    fun suspendBubble() {
        // Only hides the bubble; the window and its listeners stay registered.
        bubbleLayout?.let { ViewUtils.makeGone(it) }
    }

    fun resumeBubble() {
        bubbleLayout?.let { ViewUtils.makeVisible(it) }
    }

    /** Marks the bubble as added to the window, so dismissing it removes it from there. */
    fun setAdded() {
        added = true
    }


    /**
     * Creates the bubble lazily, puts the content in it and measures it with UNSPECIFIED specs so
     * measuredWidth/measuredHeight hold the natural size that computePosition and
     * hasPositionChanged read before the window has laid it out.
     */
    private fun attachContentView() {
        if (null == bubbleLayout) {
            bubbleLayout = SimpleBubbleLayout(activity)
        }
        // 添加失败时先移除再重新添加
        if (contentView != null) {
            try {
                bubbleLayout?.addContentView(contentView!!)
            } catch (t: IllegalStateException) {
                // On IllegalStateException the error is logged at level 3 and a remove-then-add
                // retry follows.
                LoggerHolder.log(3, LogTag.DEFAULT.name, "BubbleLayout add content view error:" + t.message, null,
                    "unknown_file", "unknown_method", 0)
                reattachContentView()
            }
        }
        bubbleLayout?.layoutParams = createLayoutParams()
        bubbleLayout?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }

    /**
     * 先移除，再添加重新添加contentView
     */
    private fun reattachContentView() {
        try {
            if (contentView != null) {
                bubbleLayout?.removeContentView(contentView!!)
                bubbleLayout?.addContentView(contentView!!)
            }
        } catch (t: Exception) {
            // A failure in the retry is only logged, so the content may remain outside the bubble.
            LoggerHolder.log(3, LogTag.DEFAULT.name, "BubbleLayout tryRemoveAndAddContentView error:" + t.message,
                null, "unknown_file", "unknown_method", 0)
        }
    }

    private fun attachListeners() {
        // The global layout listener is created once and reused, so removeLayoutListener can
        // unregister the same instance; removing before adding keeps a repeated show() from
        // registering it twice.
        bubbleLayout?.setOnWindowChangedListener(WindowChangeHandler(this))
        if (globalLayoutListener == null) {
            globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }
        }
        removeLayoutListener()
        addLayoutListener()
        bubbleLayout?.setOnConfigurationChangedListener(ConfigurationChangeHandler(this))
        bubbleLayout?.setOnClickListener { view ->
            onBubbleClick(view)
        }
    }

    private var orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    private fun onGlobalLayout() {
        // When the requested orientation changed since the last callback, the update waits 100 ms
        // for the rotated layout; orientation is recorded afterwards in both branches, so only the
        // first callback after a change is delayed.
        if (orientation != activity.requestedOrientation) {
            mHandler.postDelayed({
                updateLayout()
            }, 100)
        } else {
            updateLayout()
        }
        orientation = activity.requestedOrientation
    }

    private fun onBubbleClick(view: View) {
        // The click listener runs before dismiss, and dismiss also notifies the dismiss listener.
        clickListener?.onClick()
        dismiss(true)
    }


    private fun removeLayoutListeners() {
        removeLayoutListener()
        bubbleLayout?.setOnConfigurationChangedListener(null)
        bubbleLayout?.setOnWindowChangedListener(null)
    }

    /**
     * Returns true when the bubble is missing, its measured size differs, or the anchor location
     * differs from or cannot be read against the stored snapshot, then stores the current values,
     * so an immediate second call with nothing moved returns false.
     */
    private fun hasPositionChanged(): Boolean {
        val clickPos = clickedView?.locationInWindow

        val clickX = clickPos?.x
        val clickY = clickPos?.y

        val posChanged = !(bubbleLayout != null && lastWidth == bubbleLayout!!.measuredWidth &&
                lastHeight == bubbleLayout!!.measuredHeight && clickX != null &&
                lastX == clickX && clickY != null && lastY == clickY)

        bubbleLayout?.measuredWidth?.let { lastWidth = it }
        bubbleLayout?.measuredHeight?.let { lastHeight = it }
        clickX?.let { lastX = clickX }
        clickY?.let { lastY = clickY }

        return posChanged
    }

    private fun addLayoutListener() {
        globalLayoutListener?.let {
            bubbleLayout?.viewTreeObserver?.addOnGlobalLayoutListener(it)
        }
    }


    private fun removeLayoutListener() {
        globalLayoutListener?.let {
            bubbleLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
    }


    fun show() {
        // Content is attached and measured before addToWindow because computePosition reads the
        // measured sizes.
        attachContentView()
        attachListeners()
        addToWindow()
        if (autoDismissEnabled) {
            mHandler.postDelayed(autoDismissRunnable, autoDismissDelay)
        }
    }

    /**
     * Unlike removeFromWindow, also notifies the listener and unregisters the lifecycle observer,
     * so later picture-in-picture exits no longer show the bubble again.
     */
    fun dismiss(notifyListener: Boolean) {
        removeLayoutListeners()
        if (null != contentView) {
            bubbleLayout?.removeContentView(contentView!!)
        }
        // Checking attachment first keeps removeView away from a view the WindowManager does not
        // hold, which it would reject with an exception.
        if (bubbleLayout?.isAttachedToWindow == true && added) {
            mWindowManager?.removeView(bubbleLayout)
        }
        if (notifyListener) {
            dismissListener?.dismiss()
        }
        mHandler.removeCallbacks(autoDismissRunnable)
        lifecycleObserver?.let {
            activity.lifecycle.removeObserver(it)
        }
    }

    private fun removeFromWindow() {
        removeLayoutListeners()
        if (null != contentView) {
            bubbleLayout?.removeContentView(contentView!!)
        }
        if (bubbleLayout?.isAttachedToWindow == true && added) {
            mWindowManager?.removeView(bubbleLayout)
        }
        mHandler.removeCallbacks(autoDismissRunnable)
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.format = PixelFormat.TRANSLUCENT
        // FLAG_NOT_TOUCH_MODAL lets touches outside the bubble reach the windows behind it, and
        // START or TOP gravity makes x and y offsets from the top-left corner.
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.gravity = Gravity.START or Gravity.TOP
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        return params
    }

    fun addToWindow() {
        // Each missing prerequisite is logged at level 6 and the window is not added.
        if (bubbleLayout == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mBubbleLayout == null", null, "unknown_file",
                "unknown_method", 0)
            return
        }
        if (contentView == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mAddView == null", null, "unknown_file",
                "unknown_method", 0)
            return
        }
        if (clickedView == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mClickedView == null", null, "unknown_file",
                "unknown_method", 0)
            return
        }

        // Added invisible; updateLayout makes it visible once a layout pass positions it.
        ViewUtils.makeInvisible(bubbleLayout!!)
        val result = computePosition(clickedView!!, bubbleLayout!!)
        bubbleLayout?.let {
            val params = createPositionedLayoutParams(result.first.x, result.first.y)
            it.setArrowX(result.second.x)
            it.setArrowY(result.second.y)
            try {
                // addView is skipped when anchorTo was never called, since only anchorTo sets
                // mWindowManager; if it throws, the error is logged and added stays unchanged.
                mWindowManager?.addView(it, params)
                added = true
            } catch (t: Throwable) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "mWindowManager addView error:" + t.message, null,
                    "unknown_file", "unknown_method", 0)
            }
            // The third value is true when the bubble was placed below the anchor, so the arrow
            // must point up.
            if (result.third) {
                it.flipArrow()
            }
        }
    }


    private fun createPositionedLayoutParams(x: Int, y: Int): WindowManager.LayoutParams {
        val params = createLayoutParams()
        params.x = x
        params.y = y
        return params
    }

    fun updateLayout(force: Boolean = false) {
        // force skips the change check, letting a relayout happen even when size and anchor
        // position match the snapshot.
        if (!force && !hasPositionChanged()) {
            return
        }

        if (clickedView != null && bubbleLayout != null) {
            bubbleLayout?.let {
                if (it.isAttachedToWindow && added) {
                    val result = computePosition(clickedView!!, bubbleLayout!!)
                    val params = createPositionedLayoutParams(result.first.x, result.first.y)
                    mWindowManager?.updateViewLayout(it, params)
                    ViewUtils.makeVisible(it)
                    it.setArrowX(result.second.x)
                    it.setArrowY(result.second.y)
                    if (result.third) {
                        it.flipArrow()
                    }
                } else {
                    // When the bubble is not in the window, layoutPending is set and nothing
                    // moves.
                    layoutPending = true
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "view not attached to window , cannot update view layout!",
                        null, "unknown_file", "unknown_method", 0)
                }
            }
        }
    }

    @Suppress("SameParameterValue",
        "KotlinConstantConditions"
    )
    /**
     * Returns the bubble's window position, the arrow's position inside the bubble and whether the
     * placement went below the anchor; x centres the bubble over the anchor and y puts it above,
     * clamped to the screen width and falling back below when the top edge would be negative.
     */
    private fun computePosition(view: View, bubbleLayout: SimpleBubbleLayout): Triple<Point, Point, Boolean> {
        // 根据clickView的X/Y，配置容器位置，和arrow位置
        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight
        val offsetX = view.locationInWindow.x // 使用没有偏移量的 X，用来计算偏移之后的 X
        val offsetY = view.locationInWindow.y

        val bubbleWidth = bubbleLayout.measuredWidth
        val bubbleHeight = bubbleLayout.measuredHeight

        val offsetHeight = offsetView?.measuredHeight ?: 0
        val screen = getScreenSize(activity)
        val width = screen[0]
        val arrowWidth = bubbleLayout.arrowWidth
        val arrowHeight = bubbleLayout.arrowHeight
        val arrowMarginTop = bubbleLayout.arrowMarginTop
        val arrowPosition = Point()
        val bubblePosition = Point()
        val visibleFrame = Rect()
        bubbleLayout.getWindowVisibleDisplayFrame(visibleFrame)
        var upward = true
        when (position) {
            Position.TOP -> {
                var x = offsetX + viewWidth / 2 - bubbleWidth / 2 + extraOffset // container位置
                bubblePosition.x = x
                x = offsetX - x + viewWidth / 2 - arrowWidth / 2
                arrowPosition.x = x
                arrowPosition.y = bubbleHeight - arrowHeight + arrowMarginTop

                // Example with screen width 1080, bubble width 200, arrow width 20: an anchor at x
                // 100, width 40 gives bubble x 20 and arrow x 90; at x 10 the bubble clamps to 0
                // and arrow x becomes 20; at x 1000 the bubble x 920 overflows, so it moves to 880
                // and arrow x becomes 130.
                if (bubblePosition.x <= 0) {
                    bubblePosition.x = 0
                    x = offsetX + viewWidth / 2 - arrowWidth / 2
                    arrowPosition.x = x
                } else if (bubblePosition.x + bubbleWidth > width) {
                    bubblePosition.x = width - bubbleWidth
                    x = offsetX - bubblePosition.x + viewWidth / 2 - arrowWidth / 2
                    arrowPosition.x = x
                }
                if (yMargin != 0) {
                    currentYOffset = -yMargin
                }
                // The top edge is the anchor top minus bubble height plus the y offset, lowered by
                // the visible frame's top when FLAG_FULLSCREEN is not set on the window.
                bubblePosition.y = offsetY - bubbleHeight + currentYOffset
                if (isStatusBarShown(activity)) {
                    bubblePosition.y = bubblePosition.y - visibleFrame.top
                }
                // A negative top means no room above, so the bubble is placed below the anchor and
                // the arrow moves near the bubble's top edge.
                if (bubblePosition.y < 0) {
                    upward = false
                    bubblePosition.y = offsetY + viewHeight + arrowHeight - (bubbleHeight - offsetHeight - arrowHeight) + extraOffset
                    if (isStatusBarShown(activity)) {
                        bubblePosition.y = bubblePosition.y - visibleFrame.top
                    }
                    arrowPosition.y = bubbleHeight - offsetHeight - arrowHeight * 2 - arrowMarginTop * 2
                }
            }

        }
        return Triple(bubblePosition, arrowPosition, !upward) // true 时翻转箭头
    }

    fun setCancelable(flag: Boolean) {
        mCancelable = flag
    }

    /**
     * Must be called before show(), since it supplies both the anchor and the WindowManager that
     * addToWindow uses.
     */
    fun anchorTo(view: View): SimpleBubbleFloatingManager {
        clickedView = view
        mWindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        view.getLocationOnScreen(screenLocation)
        refreshLayoutIfShown()
        return this
    }

    fun setPosition(position: Position): SimpleBubbleFloatingManager {
        this.position = position
        return this
    }

    fun setAutoDismiss(autoDismiss: Boolean): SimpleBubbleFloatingManager {
        this.autoDismissEnabled = autoDismiss
        return this
    }


    fun setDismissListener(dismissListener: DismissListener): SimpleBubbleFloatingManager {
        this.dismissListener = dismissListener
        return this
    }

    private fun refreshLayoutIfShown() {
        // globalLayoutListener is non-null only after the first show(), so re-anchoring before
        // that does not lay anything out.
        globalLayoutListener?.let {
            updateLayout()
        }
    }

    fun setContentView(contentView: View): SimpleBubbleFloatingManager {
        this.contentView = contentView
        return this
    }

    fun setOffsetView(offsetView: View): SimpleBubbleFloatingManager {
        this.offsetView = offsetView
        return this
    }


    private var statusBarHeight = 0

    /**
     * Returns the top of the decor view's visible display frame.
     */
    private fun getStatusBarHeight(activity: AppCompatActivity): Int {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        return r.top
    }

    /**
     * Reads only the FLAG_FULLSCREEN bit of the window attributes, not the system bars' current
     * visibility.
     */
    fun isStatusBarShown(activity: AppCompatActivity): Boolean {
        val flag =
            activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN
        return flag == 0
    }


    /**
     * Pixel size of the default display, as width then height; computePosition uses only the
     * width.
     */
    private fun getScreenSize(context: Context): IntArray {
        val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return DisplayMetrics().let {
            wm.defaultDisplay.getMetrics(it)
            intArrayOf(it.widthPixels, it.heightPixels)
        }
    }


    /**
     * computePosition has a branch only for TOP.
     */
    enum class Position {
        TOP,
    }

    interface DismissListener {
        fun dismiss()
    }

    interface ClickListener {
        fun onClick()
    }


    private fun updatePipMode() {
        // isInPictureInPictureMode exists from API 24, so on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val curPipMode = activity.isInPictureInPictureMode
            if (curPipMode != inPipMode) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "pip mode change current is $curPipMode", null,
                    "unknown_file", "unknown_method", 0)
                if (curPipMode) {
                    removeFromWindow()
                } else {
                    // After show() re-adds the window, a forced relayout follows in 100 ms because
                    // unchanged sizes would make hasPositionChanged return false and leave the
                    // bubble invisible.
                    show()
                    mHandler.postDelayed({
                        updateLayout(true)
                    }, 100)
                }
                inPipMode = curPipMode
            }
        }
    }

    private var lifecycleObserver: LifecycleObserver? = null

    /**
     * The observer is registered at construction, so picture-in-picture tracking starts even
     * before show() is called.
     */
    init {
        this.activity = activity as AppCompatActivity
        setCancelable(true)
        if (statusBarHeight == 0) {
            statusBarHeight = getStatusBarHeight(this.activity)
        }
        orientation = this.activity.requestedOrientation
        lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                updatePipMode()
            }

            override fun onPause(owner: LifecycleOwner) {
                updatePipMode()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Unregisters itself on destroy so the finished activity's lifecycle no longer
                // refers to this manager.
                this@SimpleBubbleFloatingManager.activity.lifecycle.removeObserver(this)
            }
        }
        this.activity.lifecycle.addObserver(lifecycleObserver!!)
    }
}
