/*
 * Keeps a floating copy of the current user's row pinned to the top or bottom of a member list,
 * and scrolls the list to a chosen row and flashes it. showAtTop and showAtBottom inflate the
 * floating views once from a ViewStub, bind userInfoMap, set gravity and the matching gradient,
 * and record floatingPosition. scrollToItemAndHighlight uses that position to pick a scroll
 * target, stores targetPosition, hides the floating views, then flashes either after layout or
 * when onSmoothScrollFinished arrives. The smoothScrolling flag blocks the show calls until that
 * callback runs.
 */
package com.tencent.wemeet.module.member.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.itemview.InMeetingUserInfoItemView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setLayoutHeight
import com.tencent.wemeet.sdk.view.setLayoutWidth
import com.tencent.wemeet.sdk.view.setVisible

/**
 * Acts as the touch listener of the floating row so press and release can resize it.
 */
class InMeetingUserListFloatingViewManager : View.OnTouchListener {

    private var selfUserInfoView: InMeetingUserInfoItemView? = null
    private var topGradientView: View? = null
    private var bottomGradientView: View? = null

    private var selfItemContainer: View? = null

    // 缓存视图
    private var avatarView: View? = null
    private var userNameView: TextView? = null
    private var remarkView: TextView? = null


    /**
     * Kept so the listener can be attached when the views are inflated later, since
     * setOnClickListener may be called before any show call.
     */
    private var clickListener: View.OnClickListener? = null

    // 当前悬浮位置
    var floatingPosition = FloatingPosition.FloatingPositionNone
        private set

    // 当前高亮targetPosition
    private var targetPosition: Int = -1

    // 当前视图高亮的ObjectAnimator
    private var highlightAnimator: ObjectAnimator? = null

    // 是否正在平滑滚动中
    private var smoothScrolling = false

    /**
     * Read at each show call; when it is null the floating row keeps whatever it last displayed.
     */
    var userInfoMap: Variant.Map? = null

    /**
     * 隐藏悬浮条目
     */
    fun hideFloatingViews() {
        // Nothing is shown, so there is nothing to hide, and the views may not be inflated yet.
        if (floatingPosition == FloatingPosition.FloatingPositionNone) {
            return
        }
        selfUserInfoView?.setVisible(false)
        topGradientView?.setVisible(false)
        bottomGradientView?.setVisible(false)
        floatingPosition = FloatingPosition.FloatingPositionNone
    }

    /**
     * 确保视图已加载并初始化
     */
    private fun ensureViewsInflated(view: ViewGroup) {
        // Inflation happens once; after the first inflate the stub is gone from the hierarchy, so
        // the cached references must be reused.
        if (selfUserInfoView == null) {
            selfItemContainer = (view.findViewById(R.id.floatingSelfItem) as ViewStub).inflate()

            selfUserInfoView =
                view.findViewById(R.id.self_user_info) as InMeetingUserInfoItemView?
            topGradientView = selfItemContainer?.findViewById(R.id.gradientViewTop)
            bottomGradientView = selfItemContainer?.findViewById(R.id.gradientViewBottom)

            // 设置点击监听器
            selfUserInfoView?.setOnClickListener(clickListener)
            selfUserInfoView?.setOnTouchListener(this)

            // 缓存子视图引用
            avatarView = selfItemContainer?.findViewById(R.id.ivAvatar)
            userNameView = selfItemContainer?.findViewById(R.id.tvUserName)
            remarkView = selfItemContainer?.findViewById(R.id.tvRemark)
        }
    }

    fun setOnClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
        selfUserInfoView?.setOnClickListener(clickListener)
    }

    /**
     * 在列表底部显示当前用户的悬浮条目
     */
    fun showAtBottom(view: ViewGroup): Boolean {
        // Returns false when already at the bottom or while a smooth scroll has not yet reached
        // its highlight, so callers know nothing changed.
        if (floatingPosition == FloatingPosition.FloatingPositionBottom || smoothScrolling) {
            return false
        }
        ensureViewsInflated(view)
        bindUserInfo()
        selfUserInfoView?.setVisible(true)
        // The gradient on the list side of the row is shown: the top one when pinned at the
        // bottom, the bottom one when pinned at the top.
        topGradientView?.setVisible(true)

        bottomGradientView?.setVisible(false)
        // Gravity is set only for FrameLayout and CoordinatorLayout parents; any other parent
        // leaves the row where its params put it.
        when (val layoutParams = selfItemContainer?.layoutParams) {
            is FrameLayout.LayoutParams -> {
                layoutParams.gravity = Gravity.BOTTOM
            }

            is CoordinatorLayout.LayoutParams -> {
                layoutParams.gravity = Gravity.BOTTOM
            }
        }
        floatingPosition = FloatingPosition.FloatingPositionBottom
        // Showing the floating row stops any flash still running on a list row.
        cancelHighlight()
        return true
    }

    /**
     * 在列表顶部显示当前用户的悬浮条目
     */
    fun showAtTop(view: ViewGroup): Boolean {
        if (floatingPosition == FloatingPosition.FloatingPositionTop || smoothScrolling) {
            return false
        }
        ensureViewsInflated(view)
        bindUserInfo()
        selfUserInfoView?.setVisible(true)
        topGradientView?.setVisible(false)
        bottomGradientView?.setVisible(true)
        when (val layoutParams = selfItemContainer?.layoutParams) {
            is FrameLayout.LayoutParams -> {
                layoutParams.gravity = Gravity.TOP
            }

            is CoordinatorLayout.LayoutParams -> {
                layoutParams.gravity = Gravity.TOP
            }
        }
        floatingPosition = FloatingPosition.FloatingPositionTop
        cancelHighlight()
        return true
    }

    /**
     * 绑定用户信息
     */
    private fun bindUserInfo() {
        userInfoMap?.let { selfUserInfoView?.setUserInfoMap(it) }
    }

    /**
     * 应用按下状态的布局
     */
    private fun applyPressedLayout() {
        // Pressed layout is smaller than the released one: 18dp versus 16dp side padding, a 28dp
        // versus 32dp avatar, and 15/11sp versus 16/12sp text.
        val padding = DensityUtil.dpToPx(18.0f)

        selfUserInfoView?.setPadding(padding, 0, padding, 0)

        val avatarSize = DensityUtil.dpToPx(28.0f)
        avatarView?.setLayoutWidth(avatarSize)
        avatarView?.setLayoutHeight(avatarSize)

        userNameView?.setTextSize(15.0f)
        remarkView?.setTextSize(11.0f)
    }

    /**
     * 应用释放状态的布局
     */
    private fun applyReleasedLayout() {
        val padding = DensityUtil.dpToPx(16.0f)

        selfUserInfoView?.setPadding(padding, 0, padding, 0)

        val avatarSize = DensityUtil.dpToPx(32.0f)
        avatarView?.setLayoutWidth(avatarSize)
        avatarView?.setLayoutHeight(avatarSize)

        userNameView?.setTextSize(16.0f)
        remarkView?.setTextSize(12.0f)
    }


    /**
     * 将 recyclerview 滚动到 position 附近，并在 position + targetOffset 处高亮闪烁
     *
     * @param recycler     The recycler view
     * @param position     position of start
     * @param targetOffset offset form position about highlight item
     * @param smooth       true：平滑的滚动，false：即刻滚动
     */
    fun scrollToItemAndHighlight(
        recycler: RecyclerView, position: Int, targetOffset: Int, smooth: Boolean
    ) {
        // Only runs while a floating row is shown, because its position decides which way the
        // scroll overshoots.
        if (floatingPosition == FloatingPosition.FloatingPositionNone) {
            return
        }
        // The list must use a LinearLayoutManager or a subclass; the cast fails otherwise.
        val layoutManager = recycler.layoutManager as LinearLayoutManager
        // Half the count of visible rows, rounded down; for example first visible 10 and last
        // visible 21 give 5.
        val visibleHalf =
            (layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()) / 2
        if (visibleHalf < 0) {
            return
        }
        val itemCount = recycler.adapter?.itemCount ?: 0
        // Overshoots by visibleHalf toward the pinned side, then adds targetOffset, clamped to the
        // last item. For example, at the bottom with position 40, visibleHalf 5, targetOffset 2
        // and 100 items this gives 45, then 47; at the top with position 3 it gives max(-2, 0) =
        // 0, then 2.
        val smoothScrollPosition: Int = if (floatingPosition == FloatingPosition.FloatingPositionBottom) {
            // if position + visibleHalf >= itemCount, scroll to end
            (position + visibleHalf).let { if (it >= itemCount) itemCount - 1 else it }
        } else {
            (position - visibleHalf).let { if (it >= 0) it else 0 }
        }.let {
            // 滚动到 targetPosition + offset
            if (it + targetOffset >= itemCount) {
                itemCount - 1
            } else {
                it + targetOffset
            }
        }

        // The row to flash is position + targetOffset, clamped to itemCount - 1; for example 98 +
        // 5 with 100 items gives 99.
        targetPosition = itemCount.takeIf {
            position + targetOffset >= itemCount
        }?.let { it - 1 } ?: (position + targetOffset)

        // A smooth scroll defers the flash to onSmoothScrollFinished, which the owner must call
        // when the scroll settles; an immediate scroll flashes in a posted runnable so layout has
        // placed the target row first.
        if (smooth) {
            smoothScrolling = true
            recycler.smoothScrollToPosition(smoothScrollPosition)
        } else {
            recycler.scrollToPosition(smoothScrollPosition)
            recycler.post { startHighlight(recycler) }
        }
        // Hiding resets floatingPosition to none, so later scroll calls do nothing until a show
        // call pins the row again.
        hideFloatingViews()
    }

    /**
     * 开始高亮动画
     */
    private fun startHighlight(recycler: RecyclerView) {
        // If the target row is not laid out, no flash happens.
        recycler.layoutManager?.findViewByPosition(targetPosition)?.let { it ->

            val colorDrawable = it.background

            // Animates between two fixed ARGB values; with a 500 ms duration and repeatCount 1 it
            // runs twice, about one second in all.
            highlightAnimator = ObjectAnimator.ofObject(
                it,
                "backgroundColor",
                ArgbEvaluator(),
                28671,
                637562879
            ).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    /**
                     * 结束后恢复原有的背景
                     */
                    override fun onAnimationEnd(animation: Animator) {
                        it.background = colorDrawable
                    }

                    // A cancel restores the background too, so an interrupted flash does not leave
                    // the row colored.
                    override fun onAnimationCancel(animation: Animator) {
                        it.background = colorDrawable
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                duration = 500
                repeatCount = 1
                start()
            }
        }
    }

    /**
     * 取消动画
     */
    private fun cancelHighlight() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "cancel high light", null,
            "unknown_file", "unknown_method", 0
        )
        // end() jumps to the final value and fires onAnimationEnd, which puts the saved background
        // back.
        highlightAnimator?.end()
        highlightAnimator = null
    }

    /**
     * 平滑滚动结束回调
     */
    fun onSmoothScrollFinished(recycler: RecyclerView) {
        // The flag ignores scrolls this class did not start, and it is cleared before the flash so
        // the show calls work again.
        if (smoothScrolling) {
            smoothScrolling = false
            startHighlight(recycler)
        }
    }


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                applyPressedLayout()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                applyReleasedLayout()
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own handling and its click
        // listener still run after the resize.
        return false
    }

    /**
     * 悬浮视图位置定义
     */
    enum class FloatingPosition(val value: Int) {
        FloatingPositionNone(-1),
        FloatingPositionTop(0),
        FloatingPositionBottom(1);

    }
}
