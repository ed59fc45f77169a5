/*
 * Shows a stack of panel views inside a ViewAnimator, one at a time, for a host
 * MeetingPanelFragment. showPanelById moves a later child to just after the displayed one and
 * slides it in from the right. pop and removePanel slide back to the previous child, and popping
 * the displayed root asks BaseMeetingFragment to remove the host. Each shown BottomSheetPanel gets
 * its back, close and full buttons bound here and receives onPanelHide and onPanelShow as the
 * display changes. Detaching drops the host and cancels the translation animator.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ViewAnimator


import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetPanel
import com.tencent.wemeet.sdk.meeting.inmeeting.PanelHideEvent
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

class MeetingPanelStackContainer(
    ctx: Context,
    layoutId: Int,
    host: MeetingPanelFragment?
) : ViewAnimator(ctx),
    PanelStackListener {

    /**
     * Nullable and cleared on detach, so any later button handler or animator frame finds no host
     * and does nothing.
     */
    private var host: MeetingPanelFragment? = host
    private val slideInFromLeft = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_in_from_left)
    private val slideInFromRight = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_in_from_right)
    private val slideOutToLeft = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_out_to_left)
    private val slideOutToRight = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_out_to_right)
    private var animator: ValueAnimator? = null
    private val backClickListener = View.OnClickListener { onPanelBackClicked(it) }
    private val closeClickListener = View.OnClickListener { onPanelCloseClicked(it) }
    private val fullClickListener = View.OnClickListener { onPanelFullClicked(it) }

    init {
        // Inflating with this container as root adds each layout child here, and onViewAdded then
        // binds that panel's buttons.
        inflate(ctx, layoutId, this)
    }

    override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()
        host = null
        animator?.cancel()
        animator = null
    }

    private fun onPanelBackClicked(v: View) = pop()
    private fun onPanelCloseClicked(v: View) = requestClose()

    /**
     * The host's own calls when it locks its sheet at full height (small screen, waiting room, no
     * half screen): the gap above the sheet closes and it moves up to the status bar; in immersive
     * mode it goes back to the top of the screen (margin 0).
     */
    fun onPanelCloseClicked() {
        host?.updateBottomFragmentTopMargin()
    }

    fun onPanelBackClicked() = resetPanel()

    private fun onPanelFullClicked(v: View) {

        hidePanelAnimated(v)
        EventBus.getDefault().post(PanelHideEvent())
    }

    private fun asPanelView(view: View?): BottomSheetPanel? {

        return view as? BottomSheetPanel
    }

    override fun setDisplayedChild(whichChild: Int) {

        // The callbacks fire only on a real switch: with displayedChild 1, calling
        // setDisplayedChild(1) just defers to super.
        val canUpdate = whichChild in 0..childCount && whichChild != displayedChild
        if (canUpdate) {
            KeyboardHelper.hideKeyboard(this)
        }
        if (canUpdate) {
            // Runs before super changes currentView, so the outgoing panel is hidden here and,
            // after super, the incoming one is shown.
            asPanelView(currentView)?.onPanelHide()
        }
        super.setDisplayedChild(whichChild)
        if (canUpdate) {
            asPanelView(currentView)?.onPanelShow()
        }
    }

    fun notifyPanelShown() {

        asPanelView(currentView)?.onPanelShow()
    }

    fun hideAllPanels() {
        // Walks from the displayed index down to 0 (for example 2, 1, 0), so children after
        // displayedChild are not notified.
        for (i in displayedChild downTo 0) {
            asPanelView(getChildAt(i))?.onPanelHide()
        }
    }

    private fun requestClose() {
        host?.dismissPanel()
    }

    private fun hidePanelAnimated(view: View) {
        // Without a host both values fall back to 0, so nothing animates.
        val topMargin = host?.getCurrentMarginTop()?.toFloat() ?: 0f
        val statusBarHeight = host?.getStatusBarHeight()?.toFloat() ?: 0f

        collapsePanel(view)

        // topMargin 大于 0f 则使用动画，否则直接跳转
        if (topMargin > 0f) {
            // Example: a margin of 300 and a status bar of 60 start the host view at translationY
            // 240, which then moves linearly to 0 over 250 ms.
            animateTranslation(topMargin - statusBarHeight)
        }
    }

    private fun animateTranslation(startTranslation: Float) {
        host?.view?.translationY = startTranslation
        // Starts at 1, the animator's first value, so a first rounded value of 1 neither moves the
        // view nor posts an event.
        var lastP = 1f
        val anim = ValueAnimator.ofFloat(1f, 0f)
        anim.duration = 250
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener {
            val host = host ?: return@addUpdateListener
            val p = roundedFloat(BigDecimal((it.animatedValue as Float).toDouble()))

            // 如果滑动增量不为0需要面板滑动
            if (p != lastP) {
                lastP = p
                host.view?.translationY = startTranslation * lastP
                EventBus.getDefault().post(SlideProgressEvent(lastP))
            }
        }
        anim.start()
        animator = anim
    }

    fun resetPanel(view: View? = null) {
        host?.run {
            updateBottomFragmentTopMargin(0)
            applyImmersiveMode()
            refreshPanelLayout()
        }

        view?.let { ViewUtils.setVisible(it, false) }
    }

    fun collapsePanel(view: View? = null) {
        host?.run {
            (this as MeetingBottomSheetFragment).setVertexDistance()
            applyImmersiveMode()
            refreshPanelLayout()
        }

        view?.let { ViewUtils.setVisible(it, false) }
    }

    private fun movePanelView(sinkIndex: Int, floatIndex: Int) {
        if (sinkIndex == floatIndex) {
            return
        }
        val view = getChildAt(sinkIndex)
        // Cancels any running slide before the view is detached and reattached at floatIndex,
        // which reorders it without a full remove and add.
        ViewUtils.cancelAnimation(view)
        detachViewFromParent(sinkIndex)
        attachViewToParent(view, floatIndex, view.layoutParams)
    }

    private fun showNextPanel() {
        // The animations are set before the switch because ViewAnimator plays whatever in and out
        // animations are set when the child changes.
        outAnimation = slideOutToLeft
        inAnimation = slideInFromRight
        setDisplayedChild(displayedChild + 1)
    }

    private fun showPreviousPanel() {
        outAnimation = slideOutToRight
        inAnimation = slideInFromLeft
        setDisplayedChild(displayedChild - 1)
    }

    override fun showPanelById(panelId: Int) {
        // Searches only children after the displayed one. With [root, A, B] showing root, asking
        // for B moves B to index 1 and shows it. No match does nothing.
        for (i in displayedChild + 1 until childCount) {
            val view = getChildAt(i)
            if (view?.id != panelId) {
                continue
            }
            movePanelView(i, displayedChild + 1)
            showNextPanel()
            // Binds the newly displayed panel's buttons, then tells the host which panel id is now
            // in front.
            setPanelTopsViews()
            host?.onPanelPositionChanged(panelId)
            break
        }
    }

    private fun popPanelView(view: View): Boolean {
        // Returns true when the case is handled here, including an unknown view (which is logged)
        // or a view that is not on display. It returns false only for the displayed root, and
        // callers then remove the host.
        val index = indexOfChild(view)
        if (index < 0) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid panel view", null, "unknown_file", "unknown_method", 0)
            return true
        }
        if (index == displayedChild) {
            // 依旧展示根面板仅关闭展开面板
            if (displayedChild > 0) {
                showPreviousPanel()
                setPanelTopsViews()
                // displayedChild 已改变，使用 currentView
                host?.onPanelPositionChanged(currentView.id)
                return true
            }

            return false
        }

        // view 未处于当前显示位置，无需处理
        return true
    }

    override fun removePanel(panel: View) {
        if (!popPanelView(panel)) {
            host?.let { BaseMeetingFragment.removeFragment(it) }
        }
    }

    override fun pop() {
        if (!popPanelView(currentView)) {
            host?.let { BaseMeetingFragment.removeFragment(it) }
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        setPanelTopsViews(asPanelView(child))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        setPanelTopsViews(asPanelView(currentView))
    }

    fun setPanelTopsViews(panel: BottomSheetPanel? = asPanelView(currentView)) {
        panel?.panelBackButton?.setOnClickListener(backClickListener)
            panel?.panelCloseButton?.setOnClickListener(closeClickListener)
            panel?.panelFullButton?.setOnClickListener(fullClickListener)
    }
}
