/*
 * A draggable floating video window that the user drags inside its parent. A GestureDetector turns
 * touches into drags, and each drag step moves the view by offsetting its layout left and top. On
 * release, a reused 0→1 ValueAnimator carries the view from its current centre to a point on the
 * nearest parent edge. A private state moves NORMAL → DRAGGING → ANIMATING → SETTLEED, and each
 * state decides how dispatchTopPosition, updateTopOffset and setImmersed reposition the view. When
 * smallWindowSwitchEnable is on, dragging past the left or right edge sends HIDING, WILL_HIDE or
 * HIDE to applyHideState. The host pushes top position, bottom limit and ratio/offset pairs
 * through SmallVideoCallback, and onLayout re-applies them.
 */
package com.tencent.wemeet.module.video.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.offsetToBelow
import com.tencent.wemeet.module.api.SmallVideoCallback
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.meeting.MeetingBottomSheetFragment
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.sqrt

/**
 * The view is its own animator listener, update listener and gesture listener, so all the
 * callbacks below run on this instance once addAnimatorListeners or the detector registers it.
 */
abstract class SmallVideoBaseView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : RelativeLayout(context, attrs, defStyleAttr),
    Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, GestureDetector.OnGestureListener,
    SmallVideoCallback {
    
    /**
     * Reported through applyHideState. NORMAL_DRAGING is sent whenever the last release ended
     * inside the parent. HIDING carries a non-negative progress value. WILL_HIDE is the threshold
     * while the finger is still down, and HIDE is sent after release.
     */
    enum class HideState {
        NORMAL_DRAGING, // 拖动中
        NORMAL, // 正常
        HIDING, // 隐藏中
        WILL_HIDE, // 即将隐藏
        HIDE, // 完全隐藏
    }
    
    /**
     * NONE is sent for inside or normal states; snapToEdge treats it like RIGHT.
     */
    enum class HideDirection {
        NONE, LEFT, RIGHT,
    }
    
    companion object {
        /**
         * Only changeState writes these into state, and every write also clears translationY.
         */
        private const val STATE_NORMAL = 0
        private const val STATE_DRAGGING = 1
        private const val STATE_ANIMATING = 2
        private const val STATE_SETTLEED = 3
        
        /**
         * Divisor in getSettleAnimationVelocity: moving half the shorter screen side takes this
         * many milliseconds.
         */
        private const val MIN_ANIMATION_VELOCITY: Float = 300f
        
        /***
         * 将位移调整在最小-最大之间
         */
        private fun clampPosition(`val`: Int, base: Int, end: Int, margin: Int, size: Int): Int {
            // Lower bound is base+margin. Upper bound is end-margin-size, but never below the
            // lower bound, so coerceIn cannot throw. Example: base 0, end 1000, margin 20, size
            // 300 gives 20..680, and 900 becomes 680. With size 1000 the upper bound becomes 20.
            val min = base + margin
            return `val`.coerceIn(min, max(min, end - margin - size))
        }
        
        /**
         * 是否松手
         */
        private fun isTouchReleased(event: MotionEvent): Boolean {
            // CANCEL counts as a release so an interrupted gesture still settles.
            return event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        }
    }
    
    
    /**
     * Set on release from the view's current x. prepareSettle uses it as animDx while hidden, so
     * the slide ends with 34 dp of the view left inside the parent edge.
     */
    private var hideOffset: Float = 0f // 隐藏偏移量
    /**
     * Vertical margin passed to clampPosition when snapping to a side edge, and added to baseTop
     * in layoutForHideState. adjustMarginForChatting may raise it.
     */
    protected var marginVertical = 0
    
    /**
     * When false, dispatchHideStateInternal drops every hide state and prepareSettle skips the
     * hidden-slide override.
     */
    protected var smallWindowSwitchEnable = false
    
    /**
     * 当前指头在屏幕上的x位置
     */
    private var dragScreenX = 0f
    
    /**
     * 当前指头在屏幕上的y位置
     */
    private var dragScreenY = 0f
    
    /**
     * 上次move事件
     */
    private var downRawX = 0f
    
    /**
     * Together with downRawX, holds the raw point of the previous event. onScroll moves by the
     * difference and then overwrites them, so each step is incremental.
     */
    private var downRawY = 0f
    
    /**
     * 当前相对父布局的x位置
     */
    private var dragLeft = 0f
    
    /**
     * 当前相对父布局的y位置
     */
    private var dragTop = 0f
    
    /**
     * 手势检测
     */
    private val detector = GestureDetector(context, this)
    
    /**
     * 弹回时需要移动的位移
     */
    private var animDx = 0f
    /**
     * Vector from the drag start corner (dragLeft/dragTop) to the settle corner, written by
     * prepareSettle. Its length also sets the animation duration.
     */
    private var animDy = 0f
    
    /**
     * 顶部View位置
     */
    private var positionTop = 0
    /**
     * One animator is reused for every settle. Listeners are removed before each start or cancel,
     * so callbacks never stack and a cancelled settle fires no end callback.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f)
    
    
    /**
     * 靠边之后间隔
     */
    private val marginRight =
        context.resources.getDimensionPixelOffset(R.dimen.tmsdk_video_speaker_small_video_margin_right)

    /**
     * 顶点y位置
     */
    private var topPosition = 0f

    /**
     * 沉浸态小窗距顶高度
     */
    private var immersiveTopAbs = 0f

    /**
     * Stored by setBottomLimit. Docking and translationY compensation apply only when it and
     * topPosition are positive and parentGlobalBottom is larger than it.
     */
    private var bottomLimit = 0f

    /**
     * Magnitude of the last bottom offset. It is the translationY for a bottom dock and is
     * subtracted in the non-docked bottom compensation.
     */
    private var bottomOffsetAbs = 0f

    /**
     * 触达边界后的DOCK模式：0=非DOCK，1=顶部DOCK，2=底部DOCK
     */
    private var dockMode = 0
    
    /**
     * 松手后上的Y坐标
     */
    private var settleTop = 0
    
    /**
     * 松手后上的X坐标
     */
    private var settleLeft = 0
    
    /**
     * Parent bounds in window coordinates. prepareSettle refreshes them on every settle, and
     * captureParentBounds fills them when still zero. Zero means not measured, and a configuration
     * change sets them back to zero.
     */
    private var parentGlobalLeft = 0
    private var parentGlobalRight = 0
    private var parentGlobalBottom = 0
    /**
     * Scales translationY in applySettledPosition: a top dock uses topRatio, and a landing above
     * topPosition without a dock uses 1 - topRatio.
     */
    private var topRatio = 0f
    /**
     * Last raw top offset. onLayout passes it back to updateTopOffset after every layout.
     */
    private var topOffset = 0f
    private var bottomRatio = 0f
    private var bottomOffset = 0f
    /**
     * True only when both setImmersed arguments were true. It disables docking in prepareSettle
     * and selects the branch of applySettledPosition that clears translationY.
     */
    private var isImmersed = false
    
    private var state = STATE_NORMAL
    
    /**
     * Run from onSingleTapUp only while hideState is NORMAL.
     */
    private var tapCallback: Runnable? = null
    /**
     * hideState and hideDirection change only in the base applyHideState, and
     * onConfigurationChanged also clears hideDirection. Tapping, settling and animation frames all
     * read them.
     */
    private var hideState = HideState.NORMAL
    
    private var hideDirection = HideDirection.NONE
    
    // 是否在父布局内部
    private var touchInsideParent = false
    
    /**
     * 当前View的宽，子类可以根据不同的状态大小调整显示
     */
    open val currentWidth: Int
        get() = width
    
    /**
     * 当前View的高，子类可以根据不同的状态大小调整显示
     */
    open val currentHeight: Int
        get() = height
    
    /**
     * 初始状态下按顶部位置布局：隐藏时贴边只露出一部分，否则靠右放置
     */
    private fun layoutForHideState(baseTop: Int) {
        // Hidden layout: the view goes below baseTop + marginVertical. For LEFT, left = 34 dp −
        // width, so only 34 dp stays inside. For RIGHT, the left edge sits 34 dp from the padded
        // right side. The hide state is then re-evaluated as a released touch.
        if (hideState == HideState.HIDE) {
            val parent = getParentView(this) ?: return
            offsetToBelow(this, baseTop + marginVertical)
            settleLeft = if (hideDirection == HideDirection.LEFT) {
                DimenUtil.dpToPx(34) - width
            } else {
                parent.width - DimenUtil.dpToPx(34) - parent.paddingRight
            }
            setLeftPosition(settleLeft)
            updateHideState(false)
        } else {
            val parent = getParentView(this) ?: return
            // Normal layout: refresh the margin before the vertical offset uses it. Then align the
            // right edge marginRight inside the padded right side and post a NORMAL hide state.
            adjustMarginForChatting()
            offsetToBelow(this, baseTop + marginVertical)
            // 正常状态靠右放置
            setRightPosition(parent.width - parent.paddingRight - marginRight)
            setHideStateToNormal()
        }
    }
    
    /**
     * 聊天页面显示时调整垂直边距
     */
    private fun adjustMarginForChatting() {
        // Raises marginVertical to 32 dp only when the fragment with this tag is a showing
        // MeetingBottomSheetFragment. Nothing here lowers it again.
        val activity = context.asActivity() as? BaseActivity
        val fragment = activity?.supportFragmentManager?.findFragmentByTag("user_chatting_fragment")
        if ((fragment as? MeetingBottomSheetFragment)?.isShowing() == true) {
            marginVertical = DisplayUtil.dpToPx(32f)
        }
    }
    
    /**
     * Puts the view flush against one side: 0 for LEFT, otherwise the padded right edge.
     * settleLeft is updated too, so a later applySettledPosition keeps this x.
     */
    private fun snapToEdge(direction: HideDirection) {
        val parent = getParentView(this) ?: return
        val left = if (direction == HideDirection.LEFT) {
            0
        } else {
            parent.width - parent.paddingRight - width
        }
        settleLeft = left
        setLeftPosition(left)
    }
    
    /**
     * 靠边隐藏状态变化，子类可覆盖实现对应的视觉表现。
     */
    open fun applyHideState(
        direction: HideDirection,
        state: HideState,
        percent: Float,
    ) {
        // Subclasses overriding this must call super, or hideState and hideDirection stay
        // unchanged. percent is the progress for HIDING and −1 for every other state.
        hideState = state
        hideDirection = direction
    }
    
    override fun applyVariant(variant: Variant) {
        // Explicitly selects the SmallVideoCallback implementation of applyVariant.
        super<SmallVideoCallback>.applyVariant(variant)
    }
    
    /**
     * ============ View 本身的事件 =============
     */
    private val location = IntArray(2)
    /**
     * Runs the detector first, then handles a release during a drag or settle. It fills parent
     * bounds if missing, stores hideOffset from the current x, evaluates the hide state as
     * released and starts a new settle from where the view is. startSettleAnimation switches state
     * to ANIMATING, so the drag block below does not run again for the same release.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // location is a shared scratch array. x is read before later getLocationSafe calls
        // overwrite it.
        getLocationSafe(location, this)
        val x = location[0]
        touchInsideParent = isTouchReleased(event)
                && x > parentGlobalLeft
                && x + width < parentGlobalRight
        val ret = detector.onTouchEvent(event)
        // 在弹回时，如果松手则要重新计算弹回动画
        if ((state == STATE_DRAGGING || state == STATE_ANIMATING) && isTouchReleased(event)) {
            // hideOffset needs the parent's window edges; they are measured here only if one of
            // them is still zero.
            captureParentBounds()
            if (hideDirection == HideDirection.LEFT) {
                hideOffset = (x + width).toFloat() - DimenUtil.dpToPx(34) - parentGlobalLeft
            } else if (hideDirection == HideDirection.RIGHT) {
                hideOffset = (parentGlobalRight - x).toFloat() - DimenUtil.dpToPx(34)
            }
            // Inside a release branch this always passes false, so a crossed threshold becomes
            // HIDE rather than WILL_HIDE.
            updateHideState(!isTouchReleased(event))
            startSettleAnimation() // 重新计算弹回动画
        }
        // 拖动时更新隐藏状态
        if (state == STATE_DRAGGING) {
            // Non-release drag events pass true, so crossing the threshold only shows WILL_HIDE
            // while the finger is down.
            updateHideState(!isTouchReleased(event))
        }
        return ret
    }
    
    private fun captureParentBounds() {
        // Fills the bounds only while a side is zero; later values come from prepareSettle.
        if (parentGlobalLeft == 0 || parentGlobalRight == 0) {
            val parent = getParentView(this)
            if (parent != null) {
                getLocationSafe(location, parent)
                parentGlobalLeft = location[0]
                parentGlobalRight = parentGlobalLeft + parent.width - parent.paddingRight
            }
        }
    }
    
    /**
     * Compares the view's window x with the parent's window edges. Each dispatch calls
     * applyHideState, so a later dispatch in the same call replaces an earlier one. If the last
     * release ended inside the parent, only NORMAL_DRAGING is sent.
     */
    private fun updateHideState(processed: Boolean) {
        if (touchInsideParent) {
            dispatchHideStateInternal(HideDirection.NONE, HideState.NORMAL_DRAGING)
        } else {
            val parent = getParentView(this) ?: return
            getLocationSafe(location, parent)
            val hideLimitLeft = location[0] + 0
            val hideLimitRight = location[0] + parent.width - parent.paddingRight
            getLocationSafe(location, this)
            val left = location[0]
            val right = left + width
            // 用过比例判断处于隐藏中，小窗口隐藏中
            var hiding = false
            // Share of 30% of the width that sits past the left edge. Example: width 300, parent
            // left 0, view left −45 gives 45 / 90 = 0.5, so LEFT HIDING at 0.5. Values outside
            // 0..1 send nothing. On the right side, any positive overhang sends HIDING.
            val leftPercent = (hideLimitLeft - left) / (width * 0.3f)
            if (leftPercent.toDouble() in .0..1.0) {
                dispatchHideStateInternal(HideDirection.LEFT, HideState.HIDING, leftPercent)
                hiding = true
            }
            val rightPercent = (left + width - hideLimitRight) / (width * 0.3f)
            if (rightPercent > 0f) {
                dispatchHideStateInternal(HideDirection.RIGHT, HideState.HIDING, rightPercent)
                hiding = true
            }
            // At least 30% of the width past the edge. Example: width 300, left −90, right 210
            // means the visible 210 ≤ 210, so WILL_HIDE while dragging and HIDE on release.
            if (left < hideLimitLeft && (right - hideLimitLeft) <= width * 0.7f) {
                // 即将隐藏，显示缩略的临界态，拖动结束后隐藏
                if (processed) {
                    dispatchHideStateInternal(HideDirection.LEFT, HideState.WILL_HIDE)
                } else {
                    dispatchHideStateInternal(HideDirection.LEFT, HideState.HIDE)
                }
            } else if (right > hideLimitRight && (hideLimitRight - left) <= width * 0.7f) {
                // 即将隐藏，显示缩略的临界态，拖动结束后隐藏
                if (processed) {
                    dispatchHideStateInternal(HideDirection.RIGHT, HideState.WILL_HIDE)
                } else {
                    dispatchHideStateInternal(HideDirection.RIGHT, HideState.HIDE)
                }
            } else if (!hiding && processed) {
                dispatchHideStateInternal(HideDirection.NONE, HideState.NORMAL)
            }
        }
    }
    
    /**
     * Blocks everything when the switch is off. Also skips a repeated HIDE, so applyHideState
     * never sees HIDE twice in a row.
     */
    private fun dispatchHideStateInternal(direction: HideDirection, state: HideState, percent: Float = -1f) {
        if (!smallWindowSwitchEnable) return
        if (hideState == HideState.HIDE && state == HideState.HIDE) return
        applyHideState(direction, state, percent)
    }
    
    /**
     * A tap on a hidden or hiding window skips the callback, but onSingleTapFinished always runs.
     */
    override fun onSingleTapUp(event: MotionEvent): Boolean {
        if (hideState == HideState.NORMAL) tapCallback?.run()
        onSingleTapFinished()
        return false
    }
    
    override fun onDown(event: MotionEvent): Boolean {
        // Keeps ancestors from intercepting the rest of the gesture and stops a running settle
        // without its end callback. It then records the view centre in window coordinates and the
        // raw down point. Returning true makes the detector, and onTouchEvent, claim the gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        cancelSettleAnimation()
        getLocationSafe(location, this)
        // 记录 view 中心在窗口中的位置
        dragScreenX = location[0] + getHalfWidth(this)
        dragScreenY = location[1] + getHalfHeight(this)
        downRawX = event.rawX
        downRawY = event.rawY
        return true
    }
    
    /**
     * Every event is taken from the children, so touches on any part of the window reach this
     * view's onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }
    
    /**
     * 捕获拖动起点相对父布局的位置，供后续 [onScroll] / [onDraggingLayout]
     * 通过累加位移得到实时坐标。
     */
    private fun captureDragOffset() {
        // Turns the window-space centre into a parent-relative top-left corner. With no parent,
        // getLocationSafe gives (0,0), so the corner stays in window coordinates.
        getLocationSafe(location, getParentView(this))
        dragLeft = dragScreenX - location[0] - getHalfWidth(this)
        dragTop = dragScreenY - location[1] - getHalfHeight(this)
    }
    
    /**
     * The first scroll of a gesture switches to DRAGGING, which clears translationY, and captures
     * the corner. Each call then adds the raw delta since the previous event to both the centre
     * and the corner. Example: previous raw x 500, now 520, so dragLeft 100 becomes 120. The
     * detector's distanceX is not used.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // 切换到拖动模式
        if (state != STATE_DRAGGING) {
            changeState(STATE_DRAGGING)
            captureDragOffset()
        }
        
        // 根据当前偏移设置其左顶点坐标
        val x = e2.rawX
        val y = e2.rawY
        val moveX = (x - downRawX)
        val moveY = (y - downRawY)
        
        //记录本次Move的坐标
        downRawX = x
        downRawY = y
        
        // 横向移动量
        dragScreenX += moveX
        dragScreenY += moveY
        dragLeft += moveX
        dragTop += moveY
        
        onDraggingLayout()
        return false
    }
    
    /**
     * Flings do nothing; settling starts from onTouchEvent on release.
     */
    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        return false
    }
    
    override fun onLongPress(event: MotionEvent) {}
    
    override fun onShowPress(event: MotionEvent) {}
    
    /**
     * ============ 执行动画相关 =============
     */
    private fun onDraggingLayout() {
        // The hook runs before the move, so it sees the old position. x and y are the float drag
        // corner truncated to int.
        onDragLayoutHook()
        setLeftPosition(dragLeft.toInt())
        offsetToBelow(this, dragTop.toInt())
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "SMALL_MOVE dragging left: $left top: $top", null, "unknown_file", "unknown_method", 0)
        }
    }
    
    /**
     * 拖动过程中位置更新前的扩展钩子，在 [onDraggingLayout] 开头调用。
     * 子类可在其中实现半隐藏态或其它交互。
     */
    protected open fun onDragLayoutHook() {}
    
    /**
     * 沉浸态切换，进入沉浸且已停靠时重新应用落点。
     */
    fun setImmersed(isImmersed: Boolean, byMoving: Boolean) {
        // Entering immersion while settled re-applies the settle point, which clears translationY
        // under the dock conditions. Leaving immersion does not re-apply here.
        this.isImmersed = isImmersed && byMoving
        if (this.isImmersed && state == STATE_SETTLEED) {
            applySettledPosition()
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "SMALL_MOVE isImmersed: ${this.isImmersed} topPosition: $topPosition", null, "unknown_file", "unknown_method", 0)
    }
    
    override fun updateImmersed(isImmersed: Boolean, byMoving: Boolean) {
        setImmersed(isImmersed, byMoving)
    }
    
    /**
     * 设置顶部 DOCK 态 translationY 的系数与顶部偏移。
     */
    override fun setTopRatioAndOffset(ratio: Float, topOffset: Float) {
        // The ratio is read later by applySettledPosition; the offset takes effect at once.
        this.topRatio = ratio
        this.topOffset = topOffset
        updateTopOffset(topOffset)
    }
    
    /**
     * 设置底部 DOCK 态 translationY 的系数与底部偏移。
     */
    override fun setBottomRatioAndOffset(ratio: Float, bottomOffset: Float) {
        this.bottomRatio = ratio
        this.bottomOffset = bottomOffset
        updateBottomOffset(bottomOffset)
    }
    
    /**
     * 更新顶部偏移，单位：px。
     */
    fun updateTopOffset(absOffset: Float) {
        // In NORMAL state, translationY becomes 60% of the signed offset (−100 → −60 px). When
        // settled, the settle point is re-applied. Dragging and animating ignore it, because
        // changeState already zeroed translationY.
        this.immersiveTopAbs = abs(absOffset)
        when (state) {
            STATE_NORMAL -> {
                translationY = absOffset * 0.6f
                if (BaseSDKContext.isDebugLogEnabled()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "SMALL_MOVE onUpdateImmersiveTop init $translationY", null, "unknown_file", "unknown_method", 0)
                }
            }
            
            STATE_SETTLEED -> {
                applySettledPosition()
            }
            
            else -> {}
        }
    }
    
    /**
     * 更新底部偏移，单位：px。
     */
    fun updateBottomOffset(absOffset: Float) {
        // Only stored; it takes effect at the next applySettledPosition.
        bottomOffsetAbs = abs(absOffset)
    }
    
    /**
     * 调整layout左边位置
     */
    private fun setLeftPosition(left: Int) {
        // Shifts the view by the difference instead of requesting layout. onLayout re-runs
        // dispatchTopPosition so the position for the current state is applied again.
        val dx = left - getLeft()
        if (dx != 0) {
            ViewCompat.offsetLeftAndRight(this, dx)
        }
    }
    
    /**
     * 调整layout右边位置
     */
    private fun setRightPosition(right: Int) {
        // Same shift, keyed on the right edge; the width is unchanged.
        val dx = right - getRight()
        if (dx != 0) {
            ViewCompat.offsetLeftAndRight(this, dx)
        }
    }
    
    /**
     * Records the final animated corner, truncated the same way as the last frame, as the settled
     * position.
     */
    private fun onSettleFinished() {
        changeState(STATE_SETTLEED)
        settleLeft = animatedLeft(1f).toInt()
        settleTop = animatedTop(1f).toInt()
    }
    
    /**
     * Straight-line interpolation of the start corner; animatedFraction already includes the
     * animator's interpolator. Example: dragLeft 100, animDx −100, ratio 0.5 gives 50.
     */
    private fun animatedLeft(ratio: Float): Float {
        return dragLeft + animDx * ratio
    }
    
    private fun animatedTop(ratio: Float): Float {
        return dragTop + animDy * ratio
    }
    
    private fun applyAnimationFrame() {
        val ratio = animator.animatedFraction
        setLeftPosition(animatedLeft(ratio).toInt())
        val top: Int = animatedTop(ratio).toInt()
        offsetToBelow(this@SmallVideoBaseView, top)
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "SMALL_MOVE animation update $top $left", null, "unknown_file", "unknown_method", 0)
        }
    }
    
    /**
     * Same nearest-edge rule as prepareSettle, but on the current layout in parent coordinates,
     * ignoring left padding and using currentWidth/currentHeight. Example: parent 1080×1920,
     * centre (900, 1000): 180 < 920, so a side edge; nearer the right, so settleLeft = 1080 −
     * currentWidth. The result is applied only if already settled.
     */
    fun computeSettlePosition() {
        val parent: View = getParentView(this) ?: return
        val left: Int = getLeft() + width / 2
        val top: Int = getTop() + height / 2
        // 避开外框
        val parentLeft = 0
        val parentRight: Int = parent.width - parent.paddingRight
        val parentTop: Int = parent.paddingTop
        val parentBottom: Int = parent.height - parent.paddingBottom
        
        // 是否更靠近左右边框
        val isInScreenTowardsVerticalEdge: Boolean = (left - parentLeft).coerceAtMost(parentRight - left) < (top - parentTop).coerceAtMost(
            parentBottom - top
        )
        // 若更靠近左右边框，停靠到最近的一侧
        // settleTop 限制在 marginVertical 以内
        if (isInScreenTowardsVerticalEdge) {
            // 与左边界相离较近则停靠左边 否则停靠右边
            settleLeft =
                if ((left - parentLeft).absoluteValue > (left - parentRight).absoluteValue) parentRight - currentWidth else parentLeft
            settleTop = computeSnapPosition(getTop(), parentTop, parentBottom, marginVertical, currentHeight)
        } else {
            // 若更靠近上下边框，停靠到最近的一侧
            // settleLeft 不超出左右边框
            settleLeft = computeSnapPosition(getLeft(), 0, parentRight, 0, currentWidth)
            // 与上边界相离较近则停靠上边 否则停靠下边
            settleTop =
                if ((top - parentTop).absoluteValue > (top - parentBottom).absoluteValue) parentBottom - currentHeight else parentTop
        }
        
        LoggerHolder.log(6, LogTag.DEFAULT.name, "SMALL_MOVE $settleLeft $settleTop", null, "unknown_file", "unknown_method", 0)
        if (state == STATE_SETTLEED) applySettledPosition()
    }
    
    /**
     * 按起止边界的大小顺序限制位置
     */
    private fun computeSnapPosition(value: Int, start: Int, end: Int, margin: Int, size: Int): Int {
        // Orders the bounds so clampPosition always gets base ≤ end.
        return if (start <= end) {
            clampPosition(value, start, end, margin, size)
        } else {
            clampPosition(value, end, start, margin, size)
        }
    }
    
    /**
     * Velocity in px per ms. Example: shorter side 1080 gives 1.8 px/ms, so a 540 px move takes
     * 300 ms.
     */
    private fun getSettleAnimationVelocity(): Float {
        return Math.min(
            resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels
        ) * 0.5f / MIN_ANIMATION_VELOCITY
    }
    
    /**
     * Order matters. The state switch clears translationY, listeners are reset to one of each, and
     * prepareSettle must fill animDx/animDy before the duration is taken from their length.
     */
    private fun startSettleAnimation() {
        changeState(STATE_ANIMATING)
        removeAnimatorListeners()
        addAnimatorListeners()
        prepareSettle()
        val velocity = getSettleAnimationVelocity()
        val t = sqrt((animDx * animDx + animDy * animDy).toDouble()).toFloat() / velocity
        animator.duration = t.toLong()
        animator.start()
    }
    
    /**
     * 松手动画开始前：计算终点坐标 + 触底检测，写 settleLeft/Top/dockMode/anim 资源。
     */
    private fun prepareSettle() {
        // Works in window coordinates first. The parent box excludes top, right and bottom padding
        // but not left. The edge is chosen from the view centre.
        val parent: View = getParentView(this) ?: return
        getLocationSafe(location, parent)
        val globalOffsetX = location[0]
        val globalOffsetY = location[1]
        parentGlobalLeft = globalOffsetX
        val parentGlobalTop = globalOffsetY + parent.paddingTop
        parentGlobalRight = globalOffsetX + parent.width - parent.paddingRight
        parentGlobalBottom = globalOffsetY + parent.height - parent.paddingBottom
        
        val halfWidth = getHalfWidth(this)
        val halfHeight = getHalfHeight(this)
        
        // 是否更靠近左右边框
        val isInScreenTowardsVerticalEdge: Boolean = dragScreenX.coerceAtMost(parentGlobalRight - dragScreenX) < dragScreenY.coerceAtMost(
            parentGlobalBottom - dragScreenY
        )
        if (isInScreenTowardsVerticalEdge) {
            // 与左边界相离较近则停靠左边 否则停靠右边
            settleLeft =
                if ((dragScreenX.toInt() - parentGlobalLeft).absoluteValue > (dragScreenX.toInt() - parentGlobalRight).absoluteValue) parentGlobalRight - width else parentGlobalLeft
            settleTop =
                computeSnapPosition(
                    (dragScreenY - halfHeight).toInt(),
                    parentGlobalTop,
                    parentGlobalBottom,
                    marginVertical,
                    height
                )
        } else {
            settleLeft =
                computeSnapPosition((dragScreenX - halfWidth).toInt(), parentGlobalLeft, parentGlobalRight, 0, width)
            // 与上边界相离较近则停靠上边 否则停靠下边
            settleTop =
                if ((dragScreenY.toInt() - parentGlobalTop).absoluteValue > (dragScreenY.toInt() - parentGlobalBottom).absoluteValue) parentGlobalBottom - height else parentGlobalTop
        }
        
        // 由窗口坐标转换为相对父布局的坐标
        settleLeft -= globalOffsetX
        settleTop -= globalOffsetY
        
        // 触底检测。非沉浸态下，落点越过 topPosition 或 bottomLimit 时，
        // 标记 DOCK 模式并修正 settleTop。
        dockMode = 0
        // Example: topPosition 200 with settleTop 120 gives dock 1 and settleTop 200. bottomLimit
        // 1700, height 300 and settleTop 1500 give 1800 > 1700, so dock 2 and settleTop 1400.
        if (!isImmersed && topPosition > 0 && bottomLimit > 0 && parentGlobalBottom > bottomLimit) {
             if (settleTop - topPosition < .0f) {
                dockMode = 1
                settleTop = topPosition.toInt()
            } else if (settleTop + height > bottomLimit) {
                dockMode = 2
                val idealTop = bottomLimit.toInt()- height
                 settleTop = idealTop
            }
        }
        
        // Vector from the current centre to the centre of the settle box, both in window space.
        animDx = settleLeft + globalOffsetX + halfWidth - dragScreenX
        animDy = settleTop + globalOffsetY + halfHeight - dragScreenY
        
        LoggerHolder.log(6, LogTag.DEFAULT.name, "SMALL_MOVE dragScreenX:$dragScreenX globalOffsetX:$globalOffsetX parentGlobalL:$parentGlobalLeft parentGlobalR:$parentGlobalRight", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "SMALL_MOVE settleLeft: $settleLeft settleTop: $settleTop dock: $dockMode", null, "unknown_file", "unknown_method", 0)
        
        // Resets the start corner from the centre, so animatedLeft(0) is the current spot and
        // animatedLeft(1) equals settleLeft exactly.
        dragLeft = dragScreenX - globalOffsetX - halfWidth
        dragTop = dragScreenY - globalOffsetY - halfHeight
                // While hidden, only the horizontal target changes: the view slides by hideOffset,
                // leaving 34 dp inside. animDy is kept.
                if (hideState == HideState.HIDE && smallWindowSwitchEnable) {
            animDx = if (hideDirection == HideDirection.LEFT) {
                -hideOffset
            } else {
                hideOffset
            }
        }
    }
    
    /**
     * 应用停靠后的落点（state=3）。
     * isImmersed=true：清 translationY，按 DOCK 模式设 settleTop。
     * isImmersed=false：按 DOCK 模式设置 translationY 补偿。
     */
    private fun applySettledPosition() {
        // Runs the dock logic under the same limit test as prepareSettle. Immersed: translationY
        // is cleared, a dock becomes a real top (parent paddingTop or parentGlobalBottom −
        // height), and dockMode is cleared so repeat calls keep that top. Otherwise, translationY
        // compensates.
        if (topPosition > 0 && bottomLimit > 0 && parentGlobalBottom > bottomLimit) {
            if (isImmersed) {
                // 沉浸态：清 translationY
                // 按 DOCK 模式覆盖 settleTop
                translationY = 0f
                when (dockMode) {
                    1 -> settleTop = (getParentView(this))?.paddingTop ?: 0
                    2 -> settleTop = parentGlobalBottom - height
                }
                dockMode = 0
                LoggerHolder.log(6, LogTag.DEFAULT.name, "SMALL_MOVE applySettledPosition settleTop=$settleTop", null, "unknown_file", "unknown_method", 0)
            } else {
                // 非沉浸：按 translationY 补偿
                when (dockMode) {
                    0 -> {
                        // Example: topPosition 200, settleTop 150, topRatio 0.4 gives 50 × 0.6 =
                        // 30 px down. Bottom case: parentGlobalBottom 1900, bottomLimit 1700,
                        // bottomOffsetAbs 50 gives −150.
                        if (settleTop - topPosition < .0f) {
                            translationY = (topPosition - settleTop) * (1 - topRatio)
                        } else if (settleTop + height > bottomLimit) {
                            translationY = -(parentGlobalBottom - bottomLimit - bottomOffsetAbs)
                        }
                    }
                    // Example: paddingTop 0, settleTop 200, topRatio 0.5 gives −100 px.
                    1 -> {
                        // 顶部DOCK
                        translationY = (((getParentView(this))?.paddingTop ?: 0) - settleTop) * topRatio
                    }
                    2 -> {
                        // 底部DOCK
                        translationY = bottomOffsetAbs
                    }
                }
                
            }
        }
        
        // 应用 anchor 位置（translationY 已由上面 set）
        setLeftPosition(settleLeft)
        offsetToBelow(this, settleTop)
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "SMALL_MOVE applySettledPosition $settleTop tranY:${translationY}", null, "unknown_file", "unknown_method", 0)
        }
    }
    
    override fun onAnimationStart(animtation: Animator) {}
    
    
    override fun onAnimationCancel(animtation: Animator) {}
    
    /**
     * Records the settle point first. For a window that is not hidden, the hide state is evaluated
     * as released; the posted NORMAL then runs later and replaces what that dispatch set.
     */
    override fun onAnimationEnd(animtation: Animator) {
        onSettleFinished()
        if (hideState != HideState.HIDE) {
            updateHideState(false)
            setHideStateToNormal()
        }
    }
    
    override fun onAnimationRepeat(animtation: Animator) {}
    
    /**
     * Moves to the current fraction, then re-evaluates the hide state as released unless already
     * hidden.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        applyAnimationFrame()
        if (hideState != HideState.HIDE) {
            updateHideState(false)
        }
    }
    
    /**
     * Captures hideDirection now and dispatches on the next message-loop turn. With
     * restoreHidePosition it also snaps flush to that side. The calls in this class use the
     * default false.
     */
    fun setHideStateToNormal(restoreHidePosition: Boolean = false) {
        val dir = hideDirection
        post {
            dispatchHideStateInternal(dir, HideState.NORMAL)
            if (restoreHidePosition) {
                snapToEdge(dir)
            }
        }
    }
    
    /**
     * ============ 变化相关 =============
     */
    /**
     * 获取父 View
     */
    protected fun getParentView(view: View): View? {
        // Null when detached or when the parent is not a View.
        return view.parent as? View
    }
    
    /**
     * Any compensation in translationY lasts only until the next state change.
     */
    private fun changeState(dest: Int) {
        this.state = dest
        resetTranslationY()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "SMALL_MOVE change state to $state", null, "unknown_file", "unknown_method", 0)
    }
    
    private fun addAnimatorListeners() {
        animator.addListener(this)
        animator.addUpdateListener(this)
    }
    
    /**
     * Clears every listener on this private animator, so exactly one pair is active after
     * addAnimatorListeners.
     */
    private fun removeAnimatorListeners() {
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
    }
    
    /**
     * Listeners go first, so the cancel reaches neither onAnimationCancel nor onAnimationEnd, and
     * no settle point is recorded.
     */
    private fun cancelSettleAnimation() {
        removeAnimatorListeners()
        animator.cancel()
    }
    
    private fun reset() {
        changeState(STATE_NORMAL)
        cancelSettleAnimation()
    }
    
    private fun resetTranslationY() {
        // 清空translationY
        translationY = 0f
    }
    
    /**
     * 获取 view 在窗口中的位置，view 为空时置 0
     */
    private fun getLocationSafe(location: IntArray, view: View?) {
        // A null view yields (0,0) and logs, so callers measure from the window origin.
        if (view == null) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            location[1] = 0
            location[0] = location[1]
        } else {
            view.getLocationInWindow(location)
        }
    }
    
    private fun getHalfWidth(v: View): Float {
        return v.width * 0.5f
    }
    
    private fun getHalfHeight(v: View): Float {
        return v.height * 0.5f
    }
    
    /**
     * 更新顶部位置，并按当前状态重新布局
     */
    fun dispatchTopPosition(top: Int) {
        // topPosition is read by the dock checks. NORMAL re-runs the initial placement, and
        // DRAGGING rebuilds the corner from the centre. ANIMATING recomputes the target and
        // redraws at the current fraction from the release centre. SETTLEED re-applies the settle
        // point.
        topPosition = top.toFloat()
        when (state) {
            STATE_NORMAL -> {
                layoutForHideState(top)
            }
            
            STATE_DRAGGING -> {
                captureDragOffset()
                onDraggingLayout()
            }
            
            STATE_ANIMATING -> {
                prepareSettle()
                applyAnimationFrame()
            }
            
            STATE_SETTLEED -> {
                applySettledPosition()
            }
        }
    }
    
    /**
     * Lets subclasses check that no drag, settle or settled position is active.
     */
    protected fun isNormalState(): Boolean {
        return state == STATE_NORMAL
    }
    
    override fun setPositionTop(positionTopViews: Int, topPosition: Int) {
        val oldPositionTop = positionTop
        // The larger of the two wins: 120 and 180 give 180. A log line is written only on change,
        // but the view is re-dispatched every time.
        positionTop = max(positionTopViews, topPosition)
        if (oldPositionTop != positionTop) {
            val positionTop = positionTop
            LoggerHolder.log(6, LogTag.DEFAULT.name, "SMALL_MOVE positionTopViews=$positionTop", null, "unknown_file", "unknown_method", 0)
        }
        dispatchTopPosition(positionTop)
    }
    
    /**
     * Called after every single tap, hidden or not.
     */
    open fun onSingleTapFinished() {}

    override fun setBottomLimit(bottomLimit: Int) {
        // Only stored; it takes effect at the next prepareSettle or applySettledPosition.
        this.bottomLimit = bottomLimit.toFloat()
    }

    override fun updateBottomLimit(bottomLimit: Int) {
        setBottomLimit(bottomLimit)
    }

    override fun setOnTapCallback(callback: Runnable?) {
        tapCallback = callback
    }

    /**
     * Every layout re-applies the state position, then the top and bottom offsets. When settled,
     * applySettledPosition therefore runs twice.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "SMALL_MOVE top:$positionTop topOffset:$topOffset", null, "unknown_file", "unknown_method", 0)
        }
        dispatchTopPosition(positionTop)
        updateTopOffset(topOffset)
        updateBottomOffset(bottomOffset)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Stops any settle and returns to NORMAL. Zeroed bounds make captureParentBounds and
        // prepareSettle measure again. Zero topPosition and bottomLimit turn docking off until the
        // host sends new values.
        reset()
        ViewUtils.setOffset(this, 0)
        parentGlobalBottom = 0
        parentGlobalLeft = 0
        parentGlobalRight = 0
        topPosition = 0f
        immersiveTopAbs = 0f
        bottomLimit = 0f
        bottomOffsetAbs = 0f
        dockMode = 0
        hideDirection = HideDirection.NONE
    }
}
