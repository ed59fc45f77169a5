/*
 * Shows the waiting-room notification banner. It inflates a landscape or portrait layout, sets
 * side margins, and binds two buttons plus a vertical-swipe gesture. View-model properties drive
 * it: one fills the button texts, one shows or hides the banner with a slide or fade animation,
 * one sets the colored title, and one opens the waiting room directly. Opening the waiting room
 * always sends handle(1) and then runs the block set through setShowWaitingRoomBlock. initView
 * must run before property updates arrive, because the text views stay null until then. The title
 * string lives in the companion object, so every instance shares it.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.getTopMargin
import com.tencent.wemeet.sdk.view.setTopMargin

@WemeetModule(name = "app")
class WaitingRoomNotificationView(context: Context, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet), MVVMView<StatefulViewModel> {
    /**
     * The down point is stored in x1/y1 and the up point in x2/y2, but only the y values decide
     * the gesture.
     */
    var x1 = 0f
    var x2 = 0f
    var y1 = 0f
    var y2 = 0f
    private var noMoreRemindView: TextView? = null
    private var checkoutView: TextView? = null
    private var titleView: TextView? = null
    /**
     * The vertical travel must exceed 30, in touch-event coordinates, before a gesture counts as a
     * swipe. A travel of exactly 30 does nothing.
     */
    val SCROLL_INSTANCE = 30
    /**
     * Starts as a no-op, so opening the waiting room before a block is set only sends handle(1).
     */
    private var mShowWaitingRoomBlock: () -> Unit = {}
    /**
     * -1 means the resting top margin has not been captured yet. The first slide-in replaces it
     * with the current top margin.
     */
    private var initTranslationY = -1

    fun initView() {
        val view: View
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.tmsdk_view_waiting_room_notification_landscape, this, true)
        } else {
            view = LayoutInflater.from(context)
                .inflate(R.layout.tmsdk_view_waiting_room_notification_portrait, this, true)
        }
        // Pushes the inflated content below the status bar.
        view.setTopMargin(StatusBarUtil.getStatusBarHeight())
        noMoreRemindView =
            findViewById(R.id.waitingRoomNotificationNoMoreRemind)
        checkoutView =
            findViewById(R.id.waitingRoomNotificationCheckout)
        titleView =
            findViewById(R.id.waitingRoomNotificationTitle)
        // setMargin changes nothing unless this view already has MarginLayoutParams, so it depends
        // on the view being attached to a parent that supplies them.
        setMargin(resources.configuration.orientation)
        bindViewListeners(view)
    }

    /**
     * Rebuilds the whole layout for the new orientation. titleView is reassigned inside
     * bindViewListeners.
     */
    fun settingsChanged(newConfiguration: Configuration) {
        removeAllViews()
        val view: View
        if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.tmsdk_view_waiting_room_notification_landscape, this, true)
        } else {
            view = LayoutInflater.from(context)
                .inflate(R.layout.tmsdk_view_waiting_room_notification_portrait, this, true)
        }
        noMoreRemindView =
            findViewById(R.id.waitingRoomNotificationNoMoreRemind)
        checkoutView =
            findViewById(R.id.waitingRoomNotificationCheckout)
        setMargin(newConfiguration.orientation)
        bindViewListeners(view)
    }

    /**
     * Portrait gets 8dp on each side. Every other orientation value, including undefined, gets
     * 44dp.
     */
    private fun setMargin(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val margin = DensityUtil.dp2px(8f)
            if (this.layoutParams is ViewGroup.MarginLayoutParams) {
                (layoutParams as ViewGroup.MarginLayoutParams)?.marginStart = margin
                (layoutParams as ViewGroup.MarginLayoutParams)?.marginEnd = margin
                requestLayout()
            }
        } else {
            val margin = DensityUtil.dp2px(44f)
            if (this.layoutParams is ViewGroup.MarginLayoutParams) {
                (layoutParams as ViewGroup.MarginLayoutParams)?.marginStart = margin
                (layoutParams as ViewGroup.MarginLayoutParams)?.marginEnd = margin
                requestLayout()
            }
        }
    }

    fun setShowWaitingRoomBlock(block: () -> Unit) {
        mShowWaitingRoomBlock = block
    }

    private fun bindViewListeners(view: View) {
        view.findViewById<View>(R.id.waitingRoomNotificationNoMoreRemind)
            .setOnClickListener { onNoMoreRemindClicked(it) }
        view.findViewById<View>(R.id.waitingRoomNotificationCheckout)
            .setOnClickListener { onCheckoutClicked(it) }
        // Binding also restores the title from the shared waitingTitleText. After a rebuild, the
        // title appears as plain text without the colored spans.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "initOthers titleText=$waitingTitleText", null,
            "unknown_file", "unknown_method", 0)
        titleView = view.findViewById(R.id.waitingRoomNotificationTitle)
        titleView?.text = waitingTitleText
        // The listener returns true, so the root view consumes every touch it receives.
        view.setOnTouchListener { v, event -> onTouchEvent(v, event) }
    }

    private fun onNoMoreRemindClicked(view: View) {
        // 第一个参数 0 代表不再提醒，1 代表打开等候室
        viewModel.handle(0)
    }

    private fun onCheckoutClicked(view: View) {
        // 第一个参数 0 代表不再提醒，1 代表打开等候室
        viewModel.handle(1)
        // Runs after handle(1), so the view model already knows about the checkout when the block
        // runs.
        mShowWaitingRoomBlock.invoke()
    }

    /**
     * An example trace: down at y=100 and up at y=50 gives y1-y2=50, which is over 30, so the
     * banner slides out. Down at 100 and up at 140 gives 40, which opens the waiting room the same
     * way the checkout button does.
     */
    private fun onTouchEvent(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            x1 = event.x
            y1 = event.y
        }
        if (event.action == MotionEvent.ACTION_UP) {
            x2 = event.x
            y2 = event.y
            if (y1 - y2 > SCROLL_INSTANCE) {
                animateSlideOut()
            } else if (y2 - y1 > SCROLL_INSTANCE) {
                viewModel.handle(1)
                mShowWaitingRoomBlock.invoke()
            }
        }
        return true
    }

    @VMProperty(name = 400200)
    fun onUiDataChanged(data: Variant.Map) {
        // If initView has not run yet, both views are null and the texts are dropped.
        noMoreRemindView?.text = data.getString("waiting_room_no_notification")
        checkoutView?.text = data.getString("waiting_room_open_waiting_room")
    }

    @VMProperty(name = 400201)
    fun onNotificationVisibilityChanged(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$map", null, "unknown_file", "unknown_method", 0)
        val visible = map.getBoolean("notification_is_visible")
        // Type 1 acts only when the banner is visible, and types 2 and 3 act only when it is
        // hidden. Any other type, or a mismatched visibility flag, is ignored.
        when (map.getInt("notification_animation_type")) {
            1 -> if (visible) {
                runShowAnimationForProps()
            }
            2 -> if (!visible) {
                animateFadeOut()
            }
            3 -> if (!visible) {
                animateSlideOut()
            }
        }
    }

    private fun runShowAnimationForProps() {
        val runnable = Runnable { animateSlideIn() }
        // If the resolved activity is not an InMeetingController, this cast throws.
        val activity = context.asActivity() as InMeetingController
        val controller = activity.pipController
        // In picture-in-picture mode the slide-in is handed to enqueueHighPriority instead of
        // running immediately.
        if (controller.isInPipMode()) {
            controller.enqueueHighPriority(runnable)
        } else {
            runnable.run()
        }
    }

    @VMProperty(name = 400202)
    fun onWaitingMemberChanged(newTitle: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$newTitle", null, "unknown_file", "unknown_method", 0)
        waitingTitleText = newTitle.asString()
        val firstSpaceIndex = waitingTitleText.indexOf(" ")
        val secondSpaceIndex = waitingTitleText.lastIndexOf(" ")
        // With no spaces (-1 >= -1) or a single space (first equals last), the title is shown as
        // plain text.
        if (firstSpaceIndex >= secondSpaceIndex) {
            titleView?.text = waitingTitleText
            return
        }
        // The spannable string is built from the same string that was just stored, so the indices
        // computed above match it.
        val spannableString = SpannableString(newTitle.asString())
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_b3
                )
            ), firstSpaceIndex, secondSpaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k8
                )
            ),
            0,
            firstSpaceIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k8
                )
            ),
            secondSpaceIndex + 1,
            waitingTitleText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        titleView?.text = spannableString
    }

    @VMProperty(name = 400204)
    fun onOpenWaitingRoomTabView(dataMap: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data=$dataMap", null, "unknown_file", "unknown_method", 0)
        // Opens the waiting room directly, in the same order as the checkout button.
        viewModel.handle(1)
        mShowWaitingRoomBlock.invoke()
    }

    private fun animateSlideIn() {
        // Alpha is reset because a previous fade-out leaves it at 0.
        alpha = 1f
        // Animates the top margin from minus the current height, which places the banner just
        // off-screen above, down to the captured resting margin over 150 ms.
        val startY: Int = -height
        if (initTranslationY == -1) {
            initTranslationY = this.getTopMargin()
        }
        val endY: Int = initTranslationY
        val animator: ValueAnimator = ValueAnimator.ofInt(startY, endY)
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { valueAnimator -> onSlideInUpdate(valueAnimator) }
        animator.duration = 150L
        animator.start()
    }

    private fun onSlideInUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int

        this.setTopMargin(value)
        // Visibility is set on every frame, so the banner becomes visible on the first animation
        // frame.
        visibility = VISIBLE
    }

    private fun animateFadeOut() {
        val animator: ValueAnimator = ValueAnimator.ofFloat(1F, 0F)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { valueAnimator -> onFadeUpdate(valueAnimator) }
        // FadeOutListener receives this view and handles the animation lifecycle. The update
        // listener only changes alpha.
        animator.addListener(FadeOutListener(this))
        animator.duration = 150L
        animator.start()
    }

    /**
     * 透明度变化更新
     */
    private fun onFadeUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        alpha = value
    }

    private fun animateSlideOut() {
        val startY: Int = this.getTopMargin()
        // endY is captured once and passed to each update, so the completion check compares
        // against the height at the moment the animation started.
        val endY: Int = -height
        val animator: ValueAnimator = ValueAnimator.ofInt(startY, endY)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { valueAnimator -> onSlideOutUpdate(endY, valueAnimator) }
        animator.duration = 150L
        animator.start()
    }

    /**
     * 滑动动画变化更新
     */
    private fun onSlideOutUpdate(endY: Int, valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        this.setTopMargin(value)

        // 动画已经完成，将view设置为不可见
        if (this.getTopMargin() == endY) {
            visibility = INVISIBLE
        }
    }

    companion object {
        /**
         * Shared by every instance of this view. It holds the last title received and is read back
         * whenever listeners are rebound.
         */
        private var waitingTitleText: String = ""
    }

    override val viewModelType: Int get() {
        return 87
    }
}
