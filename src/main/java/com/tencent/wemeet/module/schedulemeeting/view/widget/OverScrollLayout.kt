/*
 * A RelativeLayout that gives its first child a rubber-band over-scroll. dispatchTouchEvent
 * records the down point and decides on the first move whether the gesture is horizontal or
 * vertical. For vertical moves that push past the child's top or bottom edge, it cancels the
 * children's gesture and shifts the child by a damped offset through layout. On up or cancel,
 * resetPosition restores the layout and animates translationY back to zero. originalRect,
 * refreshed in every onLayout, is the rest position all offsets are measured from, and the
 * ScrollListener hears each drag and rebound frame.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import kotlin.math.abs

@WemeetModule(name = "schedule_meeting")
open class OverScrollLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Being in the companion object, these values are shared by every instance; being private,
     * they can only be changed inside this class.
     */
    companion object {
        // 阻尼系数，值越小阻力越大
        private var dragFactor = 0.3f
        // 回弹动画时长
        private var animationDuration = 400
    }

    /**
     * Assigned only in onFinishInflate, so this layout relies on being inflated from XML with a
     * child at index 0.
     */
    protected lateinit var childView: View
    private var hasDragged = false
    private val originalRect = Rect()
    private var downX = 0f
    private var downY = 0f
    /**
     * null means nothing is decided yet for this gesture, true means a move went to the children,
     * and false means this layout consumed a move.
     */
    private var passToChild : Boolean? = null

    private var horizontalDrag: Boolean? = null
    private var scrollListener: ScrollListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        childView = getChildAt(0)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Captured after super lays out the children, so it holds the child's resting bounds; the
        // layout calls made while dragging do not change it.
        originalRect.set(childView.left, childView.top, childView.right, childView.bottom)
    }

    fun setScrollListener(listener: ScrollListener?) {
        scrollListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 重置状态
                childView.clearAnimation()

                downX = ev.x
                downY = ev.y
                horizontalDrag = null
                passToChild = null
                return super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                // downY is moved to the finger on every move passed to the child, so the
                // over-scroll counts only from where the edge was reached. Example: the list hits
                // its top at y=180, and the finger reaches y=280, so dy is 100 and the offset is
                // 30px.
                val dx = (ev.x - downX).toInt()
                val dy = (ev.y - downY).toInt()
                if (dx == 0 && dy == 0) {
                    return super.dispatchTouchEvent(ev)
                }

                // 初始化水平拖拽标记
                if (horizontalDrag == null) {
                    // Decided once per gesture, on the first nonzero move; a tie such as dx=5,
                    // dy=-5 counts as horizontal.
                    horizontalDrag = abs(dx) >= abs(dy)
                }

                // 水平拖拽不处理
                if (horizontalDrag == true) {
                    return super.dispatchTouchEvent(ev)
                }

                // 未滑到顶部/底部时，交给子view处理
                val shouldScrollUp = dy > 0 && canScrollUp()
                // canScrollUp is true when the child is at its top edge, so a downward finger (dy
                // > 0) there starts the over-scroll.
                val shouldScrollDown = dy < 0 && canScrollDown()
                if (!shouldScrollUp && !shouldScrollDown) {
                    downY = ev.y
                    passToChild = true
                    return super.dispatchTouchEvent(ev)
                }

                // This sends a cancel to the children on every consumed move, so they drop any
                // press or scroll they had started.
                cancelEvent(ev)
                // 移动childView
                val offset = (dy * dragFactor).toInt()
                // The child is moved by changing its layout bounds, not its translation.
                childView.layout(
                    originalRect.left,
                    originalRect.top + offset,
                    originalRect.right,
                    originalRect.bottom + offset
                )
                // true means the finger is pulling downward past the top edge.
                scrollListener?.onOverScroll(dy > 0)
                hasDragged = true

                passToChild = false
                return true
            }

            MotionEvent.ACTION_UP -> {
                // 水平拖拽不处理
                if (horizontalDrag == true) {
                    return super.dispatchTouchEvent(ev)
                }

                // 拖拽一段距离了，回弹
                if (hasDragged) {
                    resetPosition()
                }

                // null means no move was ever classified, as in a plain tap, so the up goes to the
                // children as usual.
                val passToChild = passToChild ?:return super.dispatchTouchEvent(ev)
                // 上拉 或 下拉
                if (!passToChild) {
                    // After a consumed drag the children never see the up; they already got a
                    // cancel.
                    return true
                } else  {
                    return super.dispatchTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // 拖拽被取消，回弹
                if (hasDragged) {
                    resetPosition()
                }
                return super.dispatchTouchEvent(ev)
            }
        }
        // Any other action is passed on to the children.
        return super.dispatchTouchEvent(ev)
    }

    private fun cancelEvent(event: MotionEvent) {
        // This overwrites the action of the caller's event, which is not dispatched again
        // afterwards.
        event.action = MotionEvent.ACTION_CANCEL
        super.dispatchTouchEvent(event)
    }

    private fun resetPosition() {
        val up = childView.top > originalRect.top
        // The layout snaps back at once while translationY runs from the offset to 0, so the child
        // appears to glide back. Example: a top 30px below rest animates from 30 to 0 over 400 ms.
        val animator = ValueAnimator.ofFloat((childView.top - originalRect.top).toFloat(), 0f).apply {
            duration = animationDuration.toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                childView.translationY = value
                // 有回弹
                scrollListener?.onOverScroll(up)

                if (value == 0f) {
                    // hasDragged is already false when frames run, so onScrollFinished fires on
                    // the frame that reaches 0, unless a new drag has started.
                    scrollListener?.takeIf { !hasDragged }?.onScrollFinished()
                }
            }
        }
        animator.start()
        childView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom)
        hasDragged = false
    }

    /**
     * Each check is true when the child cannot scroll further that way, meaning it is at that
     * edge; both are open so subclasses can define the edges.
     */
    protected open fun canScrollUp() = !childView.canScrollVertically(-1)
    protected open fun canScrollDown() = !childView.canScrollVertically(1)

    // 当childView发生过回弹才会监听回调
    interface ScrollListener {
        // downward mirrors dy > 0 while dragging and the child being below rest during the
        // rebound.
        fun onOverScroll(downward: Boolean)
        fun onScrollFinished()
    }
}
