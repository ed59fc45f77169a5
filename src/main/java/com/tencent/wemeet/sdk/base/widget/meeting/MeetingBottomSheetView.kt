/*
 * Turns touch drags on a bottom sheet into progress values that listeners apply to the sheet.
 * Rightward drags from inside the sheet slide it away sideways, vertical drags from the top bar
 * move it between a half-screen and a full-screen layout or dismiss it, and drags below the top
 * bar are left to the content. ACTION_DOWN records the start point and which region was hit, and
 * the first qualifying ACTION_MOVE fixes slideState for the gesture. Later moves feed the
 * horizontal or vertical handlers, and ACTION_UP either flings, bounces back or settles the sheet
 * by its current on-screen top. Progress, scale and height live in fields shared by the drag
 * handlers and the ValueAnimators, and settled outcomes are posted as SlideResultEvent codes on
 * the default EventBus. Gesture handling is skipped in landscape and while gestures are disabled.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.tencent.wemeet.ktextensions.isPortrait
import com.tencent.wemeet.ktextensions.locationOnScreen
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.math.BigDecimal
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

/**
 *
 * Parse the gestures of horizontal and vertical sliding,
 * use [ValueAnimator] to calculate the percentage of sliding,
 * and set different percentages to cover the [bottomSheetContainer] view
 */
@Suppress("TooManyFunctions", "LargeClass")
class MeetingBottomSheetView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) :
    CoordinatorLayout(ctx, attrs, style) {
    companion object {
        /**
         * Fling speed that an ACTION_UP velocity must reach to slide the sheet away rather than
         * bounce back; it is 800 dp converted to pixels, so it matches VelocityTracker values
         * after computeCurrentVelocity(1000).
         */
        private val velocityThreshold = 800f.dpToPx
        /**
         * Tags of descendant views where a press never starts a horizontal slide, even inside
         * bottomSheetContainer.
         */
        private val excludedViewTags = mutableListOf("ChatInputContainer", "ChatUserListView")
        /**
         * Tags of the top bar: a press in its rect (extended 16 dp upward) enables vertical
         * dragging, and a press below its bottom edge counts as content.
         */
        private val topBarTags = mutableListOf("ChatPanelTopBar")
    }

    /**
     * Obtained lazily in dispatchTouchEvent and recycled on ACTION_CANCEL and in releaseResources.
     */
    private var velocityTracker: VelocityTracker? = null // 速度追踪器，用于计算用户触摸事件的速度
    private var isFullScreen = false // 当前是否为全屏模式，true表示全屏，false表示非全屏
    private var slideDismissListener: (() -> Unit)? = null
    /**
     * Receives (progress, distance in pixels, settled); progress 1 means the sheet is fully in
     * place, and for horizontal slides the third argument is always false.
     */
    private var horizontalProgressListener: ((Float, Float, Boolean) -> Unit)? =
        null
    /**
     * Same shape as the horizontal listener; the third argument is true only when progress is
     * reset to 1 by showHalfScreen, showFullScreen, a landscape change or an upward half-screen
     * drag.
     */
    private var verticalProgressListener: ((Float, Float, Boolean) -> Unit)? =
        null
    /**
     * Receives the sheet's top offset in pixels: 219 dp in half-screen, the status bar height in
     * full-screen, and values between while dragging up from half-screen.
     */
    private var verticalHeightListener: ((Int) -> Unit)? = null
    /**
     * Receives 1 for the half-screen look, 0 for full-screen, and fractions between while the
     * sheet's top passes through the scale band.
     */
    private var scaleListener: ((Float) -> Unit)? = null
    /**
     * Told true by showFullScreen and false by showHalfScreen.
     */
    private var switchScreenModeListener: ((Boolean) -> Unit)? = null

    /**
     * Set on each ACTION_DOWN: the press lies inside bottomSheetContainer but outside excluded
     * views; this gates horizontal slides.
     */
    private var isActionDownInBottomSheet = false
    /**
     * The press lies inside the top bar rect; this gates vertical slides.
     */
    private var isActionDownInTopBar = false
    /**
     * The press lies below the top bar's bottom edge; this gates content slides (state 3), which
     * are never intercepted.
     */
    private var isActionDownInContent = false

    /**
     * The animators are kept so that cancelAnimators can stop them on detach.
     */
    private var positiveHorizontalAnimator: ValueAnimator? = null
    private var oppositeHorizontalAnimator: ValueAnimator? = null
    private var positiveVerticalAnimator: ValueAnimator? = null
    private var oppositeVerticalAnimator: ValueAnimator? = null

    /**
     * Fixed at most once per gesture by determineSlideState, and reset on ACTION_DOWN and by
     * finishAnimation.
     */
    private var slideState = 0 // 滑动状态：0 无，1 横向，2 竖向，3 内容区
    private var downX = 0f // 目标位置x坐标
    private var downY = 0f // 目标位置y坐标
    /**
     * Both progress values run from 1 (sheet in place) toward 0 (slid away); the animators only
     * start when the value is within 0..1.
     */
    private var horizontalProgress = 1f // 横向滑动移动比例
    private var verticalProgress = 1f // 竖向滑动移动比例
    private var scaleProgress = 1f // 缩放比例
    /**
     * Kept as the negation of isFullScreen by setBottomFragmentScreenMode; the half-screen paths
     * test this flag and the full-screen paths test isFullScreen.
     */
    private var isNotFullScreen = true
    /**
     * When true, a release after a vertical drag only chooses between dismissing and returning,
     * and the dismiss line is 40% of this view's height.
     */
    private var justFullScreen = true
    /**
     * When false, touches and configuration changes go straight to CoordinatorLayout.
     */
    private var gestureEnable = true

    /**
     * Back in portrait, this reapplies the current mode's layout values; in landscape only the
     * vertical progress is reset to 1, as a settled update.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (!gestureEnable) return
        when {
            isPortrait() -> {
                if (isNotFullScreen) showHalfScreen()
                if (isFullScreen) showFullScreen()
            }

            else -> {
                verticalProgress = 1f
                verticalProgressListener?.invoke(verticalProgress, 0f, true)
            }
        }
    }

    /**
     * Gestures are read here so every event is seen before children get it; each path that returns
     * true skips super, so children never receive that event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!isPortrait() || !gestureEnable) return super.dispatchTouchEvent(ev)
        // 跟踪用户触摸事件的速度
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(ev)
        if (ev == null) return false

        when (ev.action) {
            // onActionDown runs before super.dispatchTouchEvent, so the hit flags are ready when
            // onInterceptTouchEvent is consulted for this gesture.
            MotionEvent.ACTION_DOWN -> onActionDown(ev)
            MotionEvent.ACTION_MOVE -> {
                // There is no touch slop, so the first move whose direction fits a pressed region
                // decides the state; a move with equal dx and dy matches nothing, and the next
                // move tries again.
                determineSlideState(ev)
                when {
                    // Horizontal and vertical moves are consumed even when they change no
                    // progress; content moves (state 3) and unclassified moves fall through to
                    // super.
                    handleHorizontalMove(ev) -> return true
                    handleVerticalMove(ev) -> return true
                }
            }

            MotionEvent.ACTION_UP -> {
                when (slideState) {
                    1 -> {
                        // Units of 1000 give pixels per second, matching velocityThreshold; only a
                        // rightward fling (positive x velocity) counts.
                        velocityTracker?.computeCurrentVelocity(1000)
                        val xVelocity = velocityTracker?.xVelocity ?: 0f
                        when {
                            xVelocity >= velocityThreshold -> animatePositiveHorizontal(xVelocity)
                            else -> animateOppositeHorizontal()
                        }
                        return true
                    }

                    2 -> {
                        velocityTracker?.computeCurrentVelocity(1000)
                        val yVelocity = velocityTracker?.yVelocity ?: 0f
                        when {
                            // Only a downward fling counts; it slides the sheet away from either
                            // mode and posts 0 from half-screen or 2 from full-screen.
                            yVelocity >= velocityThreshold -> {
                                animatePositiveVertical(yVelocity)
                                if (isNotFullScreen) postSlideResult(0)
                                else postSlideResult(2)
                                return true
                            }

                            else -> {
                                // With justFullScreen, the release either dismisses (posting 2) or
                                // animates back to 1 (posting 5), with no half-screen stop.
                                if (justFullScreen) {
                                    when {
                                        isPastDismissThreshold() -> {
                                            animatePositiveVertical(0f)
                                            postSlideResult(2)
                                        }

                                        else -> {
                                            animateOppositeVertical()
                                            postSlideResult(5)
                                        }
                                    }
                                }

                                // Otherwise the sheet settles by where its top now sits on screen,
                                // using the mode the drag started in.
                                if (!justFullScreen) {
                                    when {
                                        isNotFullScreen -> settleHalfScreenMode()
                                        else -> settleFullScreenMode()
                                    }
                                }
                            }
                        }
                    }
                }
                // A release that leaves either progress below 1 is consumed so children do not
                // treat it as a click; a plain tap with both at 1 goes on to super.
                if (horizontalProgress != 1f || verticalProgress != 1f) return true
            }

            MotionEvent.ACTION_CANCEL -> {
                // Cancel drops the tracker, and a new one is obtained on the next event.
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The checks run in order, so a top past the dismiss line dismisses even if it also lies in
     * the half-screen band. Posts 2 when dismissed, 3 when moved to half and 5 when it stays full;
     * a top that matches none of the ranges is only logged.
     */
    private fun settleFullScreenMode() {
        when {
            isPastDismissThreshold() -> {
                animatePositiveVertical(0f)
                postSlideResult(2)
            }

            isInHalfRange() -> {
                showHalfScreen()
                postSlideResult(3)
            }

            isNearTop() -> {
                showFullScreen()
                postSlideResult(5)
            }

            else -> LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Same order as settleFullScreenMode, from the half-screen side: posts 0 when dismissed, 4
     * when it stays half and 1 when it moves to full.
     */
    private fun settleHalfScreenMode() {
        when {
            isPastDismissThreshold() -> {
                animatePositiveVertical(0f)
                postSlideResult(0)
            }

            isInHalfRange() -> {
                showHalfScreen()
                postSlideResult(4)
            }

            isNearTop() -> {
                showFullScreen()
                postSlideResult(1)
            }

            else -> LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Resets to the half-screen look: vertical progress 1 as a settled update, top offset 219 dp
     * and scale 1. It does not change isFullScreen; only setBottomFragmentScreenMode does.
     */
    private fun showHalfScreen() {
        verticalProgress = 1f
        verticalProgressListener?.invoke(verticalProgress, 0f, true)
        verticalHeightListener?.invoke(219f.dpToPx)
        switchScreenModeListener?.invoke(false)
        scaleProgress = 1f
        scaleListener?.invoke(scaleProgress)
    }

    /**
     * Full-screen counterpart: the top offset is the status bar height and the scale is 0.
     */
    private fun showFullScreen() {
        verticalProgress = 1f
        verticalProgressListener?.invoke(verticalProgress, 0f, true)
        verticalHeightListener?.invoke(StatusBarUtil.getStatusBarHeight())
        switchScreenModeListener?.invoke(true)
        scaleProgress = 0f
        scaleListener?.invoke(scaleProgress)
    }

    /**
     * Only horizontalProgress is reset here; verticalProgress keeps its last value until a settle,
     * an animation or a reset sets it.
     */
    private fun onActionDown(event: MotionEvent) {
        downX = event.rawX
        downY = event.rawY
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "targetX:$downX, targetY:$downY", null,
            "unknown_file", "unknown_method", 0
        )
        horizontalProgress = 1f // 状态恢复
        slideState = 0 // 状态恢复
        // The press's raw screen coordinates are compared with each region, and the three flags
        // decide which slide kinds this gesture may start.
        setActionDownInBottomSheet(event) // 判断是否点击到BottomSheetContainer
        setActionDownInTopBar(event) // 判断是否点击到BottomSheetTopBar
        setActionDownInContent(event) // 判断是否点击到BottomSheetContent
    }

    private fun determineSlideState(event: MotionEvent) {
        if (slideState == 0) {
            when {
                isSlideHorizontal(event) -> slideState = 1
                isSlideVertical(event) -> slideState = 2
                isSlideContent(event) -> slideState = 3
            }
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "getSlideState:$slideState", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }

    /**
     * Maps a rightward drag to progress (width − dx) / width; for example, width 1080 and dx 270
     * give 0.75. Leftward or zero moves, and an unmeasured sheet, are consumed without an update.
     * The reported distance is dx scaled by the sheet's height/width ratio.
     */
    private fun handleHorizontalMove(event: MotionEvent): Boolean {
        if (slideState != 1) return false
        val moveX = event.rawX - downX
        if (moveX <= 0f) return true
        val width = getBottomFragmentWidth()
        if (width == 0) return true
        val result = (width - moveX).toDouble() / width
        // 特殊情况处理
        if (result.isNaN() || result.isInfinite()) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "result isNaN or isInfinite, width: $width, moveX: $moveX", null,
                "unknown_file", "unknown_method", 0
            )
            return true
        }
        val progress = BigDecimal(result).toRoundedFloat()
        val currentChangeX = moveX * getScale()
        horizontalProgress = progress
        horizontalProgressListener?.invoke(progress, currentChangeX, false)
        if (isFullScreen) updateHorizontalScale() // 只有全屏才会触发，半屏触发无效
        return true
    }

    /**
     * While the sheet's top lies between statusBar + 10 dp and 229 dp, scale = (top − (statusBar +
     * 10 dp)) / (219 dp − statusBar), capped at 1; with a status bar of 72, 10 dp = 30 and a 585
     * px span, a top at 400 gives 298 / 585 ≈ 0.51. Below that band the scale is 1 and above it 0,
     * and these two values are only reported when they change.
     */
    private fun updateHorizontalScale() {
        when {
            isInScaleRange() -> {
                val totalScaleChange = 219f.dpToPx - StatusBarUtil.getStatusBarHeight()
                val currentScaleChange = getCurrentChangeY()
                val progressValue =
                    BigDecimal(currentScaleChange.toDouble() / totalScaleChange).toRoundedFloat()
                val scaleValue = progressValue.coerceAtMost(1f)
                scaleProgress = scaleValue
                scaleListener?.invoke(scaleValue)
            }

            isBelowScaleRange() -> {
                if (scaleProgress != 1f) {
                    scaleProgress = 1f
                    scaleListener?.invoke(1f)
                }
            }

            else -> {
                if (scaleProgress != 0f) {
                    scaleProgress = 0f
                    scaleListener?.invoke(0f)
                }
            }
        }
    }

    /**
     * Half-screen drags react in both directions (down lowers progress, up grows toward
     * full-screen); full-screen drags only react downward. Every classified vertical move is
     * consumed.
     */
    private fun handleVerticalMove(event: MotionEvent): Boolean {
        if (slideState != 2) return false

        val moveY = event.rawY - downY // 获取Y轴距离
        if (isNotFullScreen) handleHalfScreenDrag(moveY)
        if (isFullScreen && moveY > 0) updateFullScreenDrag(moveY)
        return true
    }

    /**
     * Progress is (H − |dy|) / H, where H is this view's height; for example, H 2000 and dy 500
     * give 0.75, and a drag of H or more gives 0. The scale step then mirrors
     * updateHorizontalScale, using the sheet's current top.
     */
    private fun updateFullScreenDrag(moveY: Float) {
        val absY = abs(moveY)
        val height = getScreenHeight()
        val progress = when {
            height > absY -> BigDecimal((height - absY).toDouble() / height).toRoundedFloat()
            else -> 0f
        }
        verticalProgress = progress
        verticalProgressListener?.invoke(progress, absY, false)
        when {
            isInScaleRange() -> {
                val threshold = 219f.dpToPx - StatusBarUtil.getStatusBarHeight()
                val progressValue =
                    BigDecimal(getCurrentChangeY().toDouble() / threshold).toRoundedFloat()
                val scaleValue = progressValue.coerceAtMost(1f)
                scaleProgress = scaleValue
                scaleListener?.invoke(scaleValue)
            }

            isBelowScaleRange() -> {
                if (scaleProgress != 1f) {
                    scaleProgress = 1f
                    scaleListener?.invoke(1f)
                }
            }

            else -> {
                if (scaleProgress != 0f) {
                    scaleProgress = 0f
                    scaleListener?.invoke(0f)
                }
            }
        }
    }

    /**
     * Downward, progress = (sheetHeight − dy) / sheetHeight, which drops below 0 once dy exceeds
     * the sheet height. Upward, vertical progress is held at 1, the scale comes from invert of dy
     * over (219 dp − status bar), floored at 0, and the top offset comes from
     * computeHeightForOffset.
     */
    private fun handleHalfScreenDrag(moveY: Float) {
        val absY = abs(moveY)
        when {
            moveY > 0 -> {
                val height = getBottomFragmentHeight()
                val result = (height - absY).toDouble() / height
                val progress = BigDecimal(result).toRoundedFloat()
                verticalProgress = progress
                verticalProgressListener?.invoke(progress, absY, false)
            }

            else -> {
                if (verticalProgress != 1f) {
                    verticalProgress = 1f
                    verticalProgressListener?.invoke(verticalProgress, 0f, true)
                }
                val threshold = 219f.dpToPx - StatusBarUtil.getStatusBarHeight()
                val progress =
                    invert(BigDecimal(absY.toDouble() / threshold).toRoundedFloat())
                val realProgress = when {
                    progress < 0f -> 0f
                    else -> progress
                }
                val topOffset = computeHeightForOffset(absY)
                verticalHeightListener?.invoke(topOffset)
                scaleProgress = realProgress
                scaleListener?.invoke(realProgress)
            }
        }
    }

    /**
     * The container's global visible rect is compared with the raw press point; a press inside it
     * that lands on an excluded tagged view does not count.
     */
    private fun setActionDownInBottomSheet(event: MotionEvent) {
        val bottomSheetContainer = findViewById<View>(R.id.bottomSheetContainer)
        val bottomSheetContainerRect = Rect()
        bottomSheetContainer.getGlobalVisibleRect(bottomSheetContainerRect)
        isActionDownInBottomSheet =
            bottomSheetContainerRect.contains(downX.toInt(), downY.toInt()) && !isEventInExcludedViews(
                event
            )
    }

    private fun setActionDownInTopBar(event: MotionEvent) {
        isActionDownInTopBar = isEventInTopBarRect(event)
    }

    private fun setActionDownInContent(event: MotionEvent) {
        isActionDownInContent = isEventInContent(event)
    }

    /**
     * 水平回弹动画 — 顺向
     * 根据滑动的距离获取Animator，达到回弹效果
     */
    private fun animatePositiveHorizontal(velocity: Float) {
        // Progress outside 0..1, for example after dragging past the sheet width, starts no
        // animation.
        if (horizontalProgress !in 0f..1f) return
        // Duration = sheetHeight × progress / (velocity × scale) × 1000 ms, clamped to 50..100;
        // for example, height 1200, progress 0.5, velocity 3000 and scale 1.2 give 166 ms, so 100.
        val curPositiveDuration = (getBottomFragmentHeight() * horizontalProgress / (velocity * getScale()) * 1000).toLong()
        val duration = curPositiveDuration.coerceAtMost(100).coerceAtLeast(50)
        positiveHorizontalAnimator = ValueAnimator.ofFloat(horizontalProgress, 0f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = (it.animatedValue as Float).toDouble()
                horizontalProgress = BigDecimal(value).toRoundedFloat()
                horizontalProgressListener?.invoke(horizontalProgress, getChangeBySlide(), false)
                // dismissSheet runs from the update listener once progress reaches 0, which comes
                // before the animator's end callbacks.
                if (horizontalProgress <= 0f) dismissSheet()
            }
            addListener(MeetingBottomSheetHideListener(this@MeetingBottomSheetView))
            start()
        }
    }

    /**
     * 水平回弹动画 — 逆向
     * 根据滑动的距离获取Animator，达到回弹效果
     */
    private fun animateOppositeHorizontal() {
        if (horizontalProgress !in 0f..1f) return

        oppositeHorizontalAnimator =
            ValueAnimator.ofFloat(horizontalProgress, 1f).apply {
                // The bounce-back always takes 200 ms, whatever distance is left.
                duration = 200; interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = (it.animatedValue as Float).toDouble()
                    horizontalProgress = BigDecimal(value).toRoundedFloat()
                    horizontalProgressListener?.invoke(
                        horizontalProgress, getChangeBySlide(), false
                    )
                }
                addListener(MeetingBottomSheetEndListener(this@MeetingBottomSheetView))
                start()
            }
    }

    /**
     * 竖向回弹动画 — 顺向
     * 根据滑动的距离获取Animator，达到回弹效果
     * 仅在竖屏下负责处理滑动消失
     */
    private fun animatePositiveVertical(velocity: Float) {
        if (verticalProgress !in 0f..1f) return // 判断范围是否在0-1
        // A zero velocity marks a release without a fling (dismiss by position) and uses a fixed
        // 100 ms. Otherwise duration = sheetHeight × progress / velocity × 1000 ms, clamped to
        // 50..100; for example, 1200 × 0.8 / 4000 × 1000 = 240, giving 100.
        val duration: Long = when {
            velocity == 0f -> 100L
            else -> {
                val curPositiveDuration =
                    (getBottomFragmentHeight() * verticalProgress / velocity * 1000).toLong()
                curPositiveDuration.coerceAtMost(100).coerceAtLeast(50)
            }
        }

        positiveVerticalAnimator = ValueAnimator.ofFloat(verticalProgress, 0f).apply {
            this.duration = duration; interpolator = LinearInterpolator()
            addUpdateListener {
                val value = (it.animatedValue as Float).toDouble()
                verticalProgress = BigDecimal(value).toRoundedFloat()
                verticalProgressListener?.invoke(verticalProgress, getChangeBySlide(), false)
                if (verticalProgress <= 0f) dismissSheet()
            }
            addListener(MeetingBottomSheetShowListener(this@MeetingBottomSheetView))
            start()
        }
    }

    /**
     * 竖向回弹动画 — 逆向
     * 根据滑动的距离获取Animator，达到回弹效果
     */
    private fun animateOppositeVertical() {
        if (verticalProgress !in 0f..1f) return // 判断范围是否在0-1
        oppositeVerticalAnimator =
            ValueAnimator.ofFloat(verticalProgress, 1f).apply {
                duration = 200; interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = (it.animatedValue as Float).toDouble()
                    verticalProgress = BigDecimal(value).toRoundedFloat()
                    verticalProgressListener?.invoke(verticalProgress, getChangeBySlide(), false)
                }
                start()
            }
    }

    /**
     * Takes a move over from children once it classifies as horizontal or vertical under the flags
     * set on ACTION_DOWN. Content drags are never intercepted here, so scrolling children keep
     * them; super is still asked so that CoordinatorLayout's own logic can intercept too.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!isPortrait() || !gestureEnable) return super.onInterceptTouchEvent(ev)
        if (ev == null) return false
        // 移动时判定为横向或竖向滑动则拦截
        val intercept = ev.action == MotionEvent.ACTION_MOVE && (isSlideHorizontal(ev) || isSlideVertical(ev))
        val superIntercept = super.onInterceptTouchEvent(ev)
        return intercept || superIntercept
    }

    /**
     * Only shown excluded views count, and a tag with no matching view is skipped.
     */
    private fun isEventInExcludedViews(event: MotionEvent): Boolean {
        getVisibleRects(excludedViewTags, 0, true).forEach {
            val ret = it.contains(event.rawX.toInt(), event.rawY.toInt())
            if (ret) return true
        }
        return false
    }

    /**
     * The top bar's rect is extended 16 dp upward (but not above 0), and it is measured even when
     * the bar is not shown.
     */
    private fun isEventInTopBarRect(event: MotionEvent): Boolean {
        val margin = 16f.dpToPx // 顶部敏感区域
        getVisibleRects(topBarTags, margin, false).forEach {
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "eventInEnableRect, x:$x, y:$y", null,
                "unknown_file", "unknown_method", 0
            )
            val ret = it.contains(x, y)
            if (ret) return true
        }
        return false
    }

    /**
     * True when the press lies below the bottom of a shown top bar. A top bar that is not shown
     * leaves an empty rect with bottom 0, so any press below y 0 counts as content.
     */
    private fun isEventInContent(event: MotionEvent): Boolean {
        getVisibleRects(topBarTags, 0, true).forEach {
            val bottom = it.bottom
            val ret = event.rawY > bottom
            if (ret) return true
        }
        return false
    }

    /**
     * Finds each tag's view with findViewWithTag, then returns its global visible rect with the
     * top moved up by i pixels but not below 0. When bool is true, a view that is not shown keeps
     * an empty rect.
     */
    private fun getVisibleRects(tags: MutableList<String>, i: Int, bool: Boolean): List<Rect> {
        val views = mutableListOf<View>()
        tags.forEach {
            val findViewWithTag = findViewWithTag<View>(it)
            if (findViewWithTag != null) views.add(findViewWithTag)
        }
        return views.map {
            val rect = Rect()
            when {
                bool -> if (it.isShown) it.getGlobalVisibleRect(rect)
                else -> it.getGlobalVisibleRect(rect)
            }
            rect.top = maxOf(rect.top - i, 0)
            rect
        }
    }

    // 判断是否触发水平滑动
    private fun isSlideHorizontal(event: MotionEvent): Boolean {
        // Rightward only, more horizontal than vertical, and only for presses inside the sheet but
        // outside excluded views.
        val x = event.rawX
        val y = event.rawY
        val minusX = abs(x - downX)
        val minusY = abs(y - downY)
        // 移动距离超过范围之外就是水平滑动
        val ret = x - downX > 0 && minusX > minusY && isActionDownInBottomSheet
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "isSlideHorizontal:$ret", null,
            "unknown_file", "unknown_method", 0
        )
        return ret
    }

    // 判断是否在处理竖直滑动
    private fun isSlideVertical(event: MotionEvent): Boolean {
        // Either direction, more vertical than horizontal, and only for presses in the top bar.
        val x = event.rawX
        val y = event.rawY
        val minusX = abs(x - downX)
        val minusY = abs(y - downY)
        // 移动距离超过范围之外就是竖向滑动
        val ret = minusX < minusY && isActionDownInTopBar
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "isSlideVertical:$ret", null,
            "unknown_file", "unknown_method", 0
        )
        return ret
    }

    // 判断是否在内容区域竖直滑动
    private fun isSlideContent(event: MotionEvent): Boolean {
        // Same direction test as isSlideVertical, but for presses below the top bar; the resulting
        // state 3 leaves events to children.
        val x = event.rawX
        val y = event.rawY
        val minusX = abs(x - downX)
        val minusY = abs(y - downY)
        // 移动距离超过范围之外就是竖向滑动
        val ret = minusX < minusY && isActionDownInContent
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "isSlideContent:$ret", null,
            "unknown_file", "unknown_method", 0
        )
        return ret
    }

    /**
     * 当前位置是否超过安全区域,主要用于判断恢复到半屏还是消失
     */
    private fun isPastDismissThreshold(): Boolean {
        // Compares the sheet's current screen top with a line. With justFullScreen the line is 40%
        // of this view's height, so 2000 gives 800; otherwise it is height − halfScreen / 2, so
        // 2000 − 600 / 2 = 1700.
        val dismissSafeRange = when {
            justFullScreen -> {
                val max = getScreenHeight()
                (max * 0.4).toInt()
            }

            else -> {
                val max = getScreenHeight()
                max - getHalfScreenHeight() / 2
            }
        }
        return getCurrentY() > dismissSafeRange
    }

    /**
     * The half-screen band runs from a top of 144 dp down to this view's height minus 280 dp, with
     * both ends included.
     */
    private fun isInHalfRange(): Boolean {
        val topMax = 144f.dpToPx
        val currentY = getCurrentY()
        val bottomBuffer = 280f.dpToPx
        val bottomMax = getScreenHeight() - bottomBuffer
        return currentY in topMax..bottomMax
    }

    /**
     * A top above 144 dp settles into full-screen.
     */
    private fun isNearTop(): Boolean {
        val curRange = 144f.dpToPx
        return getCurrentY() < curRange
    }

    /**
     * 当前值是否在缩放范围内
     */
    private fun isInScaleRange(): Boolean {
        val statusBarHeight = StatusBarUtil.getStatusBarHeight()
        val topBuffer = 10f.dpToPx
        // The scale band runs from 10 dp below the status bar down to 229 dp, inclusive; tops
        // above it give scale 0 and tops below it give scale 1.
        val topMax = statusBarHeight + topBuffer
        val startScaleBuffer = 229f.dpToPx
        val bottomMax = startScaleBuffer
        return getCurrentY() in topMax..bottomMax
    }

    /**
     * 当前位置是否低于缩放范围
     */
    private fun isBelowScaleRange(): Boolean {
        val startScaleBuffer = 229f.dpToPx
        val bottomMax = startScaleBuffer
        return getCurrentY() > bottomMax
    }

    // 实时计算运动比例，防止拿不到初始值
    private fun getScale(): Float {
        // Height/width of designBottomSheet, read fresh on each call; for example, 1200 × 1080
        // gives about 1.11.
        val measuredHeight = getBottomFragmentHeight().toDouble()
        val measuredWidth = getBottomFragmentWidth().toDouble()
        return BigDecimal(measuredHeight / measuredWidth).toRoundedFloat()
    }

    /**
     * Measured size read from designBottomSheet on every call; it is 0 until that view is
     * measured.
     */
    private fun getBottomFragmentHeight(): Int {
        return findViewById<View>(R.id.designBottomSheet).measuredHeight
    }

    private fun getBottomFragmentWidth(): Int {
        return findViewById<View>(R.id.designBottomSheet).measuredWidth
    }

    private fun getHalfScreenHeight(): Int {
        return findViewById<View>(R.id.halfScreen).measuredHeight
    }

    /**
     * The full-screen reference height is this layout's own measured height.
     */
    private fun getScreenHeight(): Int {
        return this.measuredHeight
    }

    /**
     * Y of the top of bottomSheetContainer on screen; every band check compares against this
     * value.
     */
    private fun getCurrentY(): Int {
        val bottomContainer = findViewById<View>(R.id.bottomSheetContainer)
        val rawY = bottomContainer.locationOnScreen[1]
        return rawY
    }

    /**
     * Distance of the sheet's top below statusBar + 10 dp, the start of the scale band.
     */
    private fun getCurrentChangeY(): Int {
        val statusBarHeight = StatusBarUtil.getStatusBarHeight()
        val topMax = statusBarHeight + 10f.dpToPx
        return getCurrentY() - topMax
    }

    /**
     * Distance in pixels reported during animations: reference height × invert(progress). The
     * reference is the halfScreen view in half-screen mode and this view otherwise, and the
     * progress is vertical for state 2 and horizontal for the rest.
     */
    private fun getChangeBySlide(): Float {
        val max = when {
            isNotFullScreen -> when (slideState) {
                2 -> getHalfScreenHeight().toFloat() * invert(
                    verticalProgress
                )

                else -> getHalfScreenHeight().toFloat() * invert(horizontalProgress)
            }

            else -> when (slideState) {
                2 -> getScreenHeight().toFloat() * invert(verticalProgress)

                else -> getScreenHeight().toFloat() * invert(horizontalProgress)
            }
        }
        return max
    }

    /**
     * Used by the upward half-screen drag: an offset of 0 yields exactly 219 dp, the offset
     * showHalfScreen reports, and the result shrinks one pixel for each pixel dragged.
     */
    private fun computeHeightForOffset(offset: Float): Int {
        val statusHeight = StatusBarUtil.getStatusBarHeight()
        val threshold = 219f.dpToPx - statusHeight
        return when {
            offset < threshold -> {
                // Example: threshold 585, status bar 72 and offset 200 give 457. Once offset
                // reaches the threshold, the height is pinned to the status bar height.
                threshold - offset.toInt() + statusHeight
            }

            else -> {
                statusHeight
            }
        }
    }

    /**
     * Hides the keyboard first, then tells the dismiss listener.
     */
    private fun dismissSheet() {
        KeyboardHelper.hideKeyboard(this)
        slideDismissListener?.invoke()
    }

    /**
     * Dropping the listeners and cancelling the animators on detach keeps animation updates from
     * reaching listeners after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources() // 资源释放
        cancelAnimators() // 动画资源释放
    }

    private fun cancelAnimators() {
        positiveHorizontalAnimator?.cancel()
        oppositeHorizontalAnimator?.cancel()
        positiveVerticalAnimator?.cancel()
        oppositeVerticalAnimator?.cancel()
        positiveHorizontalAnimator = null
        oppositeHorizontalAnimator = null
        positiveVerticalAnimator = null
        oppositeVerticalAnimator = null
    }

    private fun releaseResources() {
        velocityTracker?.recycle()
        velocityTracker = null
        slideDismissListener = null
        horizontalProgressListener = null
        verticalProgressListener = null
        verticalHeightListener = null
        scaleListener = null
    }

    /**
     * Codes: 0 dismissed from half, 1 half to full, 2 dismissed from full, 3 full to half, 4
     * stayed half and 5 stayed full, as chosen in dispatchTouchEvent and the settle methods.
     */
    private fun postSlideResult(state: Int) {
        EventBus.getDefault().post(SlideResultEvent(state))
    }

    /**
     * Takes effect on the next event; the rest of a gesture already in progress then goes to
     * CoordinatorLayout.
     */
    fun setGestureEnable(gestureEnable: Boolean) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "setGestureEnable:$gestureEnable", null,
            "unknown_file", "unknown_method", 0
        )
        this.gestureEnable = gestureEnable
    }

    /**
     * Sets both mode flags together so they stay opposite.
     */
    fun setBottomFragmentScreenMode(isFullScreen: Boolean) {
        this.isFullScreen = isFullScreen
        this.isNotFullScreen = !isFullScreen
    }

    /**
     * Switches the release logic and the dismiss line used after vertical drags.
     */
    fun setJustFullScreen(justFullScreen: Boolean) {
        this.justFullScreen = justFullScreen
    }

    fun setSlideDismissListener(listener: () -> Unit) {
        slideDismissListener = listener
    }

    fun setHorizontalSlideProgressListener(listener: (Float, Float, Boolean) -> Unit) {
        horizontalProgressListener = listener
    }

    fun setVerticalSlideProgressListener(listener: (Float, Float, Boolean) -> Unit) {
        verticalProgressListener = listener
    }

    fun setVerticalSlideHeightListener(listener: (Int) -> Unit) {
        verticalHeightListener = listener
    }

    fun setScaleSlideListener(listener: (Float) -> Unit) {
        scaleListener = listener
    }

    fun setSwitchScreenModelListener(listener: (Boolean) -> Unit) {
        switchScreenModeListener = listener
    }

    /** The kind of the last slide (see slideState), handed to endCallback. */
    val sheetState: Int
        get() = slideState

    /** 0 once a slide has settled with the sheet shown, 1 once it settled slid away. */
    var slideOffset = 0f

    /** Told the sheetState when a bounce-back animation ends. */
    var endCallback: ((Int) -> Unit)? = null

    /**
     * True while neither progress has reached 0; finishAnimation uses it to tell a slide-away from
     * a bounce-back.
     */
    fun isShowing(): Boolean = horizontalProgress > 0f && verticalProgress > 0f

    /** A slide-away animation ended: the slide is over. */
    fun finishAnimation() {
        // For example, after animatePositiveHorizontal runs progress to 0 this gives 1, and after
        // animateOppositeHorizontal returns it to 1 it gives 0.
        slideOffset = if (isShowing()) 0f else 1f
        slideState = 0
    }
}
