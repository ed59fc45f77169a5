/*
 * Drives a toolbar hand-raise control from a view model. Inflation binds the layout and installs a
 * throttled click that sends an event to the view model. Methods annotated with VMProperty receive
 * state from the view model: the icon choice, the label text and the guide popover data. The
 * popover's manager lives in bubbleManager, which is shared by the show path, dismissPopover, the
 * bubble's own dismiss callback and the global-layout check. That check suspends or resumes the
 * bubble as the view's on-screen visibility changes, and its listener is registered on attach and
 * removed on detach.
 */
package com.tencent.wemeet.module.handsup.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.databinding.HandsupBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.uikit.tips.SimpleBubbleFloatingManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**举手view*/
@WemeetModule(name = "member")
class HandsupIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attributeSet,
    defStyle
), MVVMStatefulView {

    /**
     * Interval in milliseconds handed to the throttled click listener.
     */
    private val throttleMillis: Int = 1_000
    /**
     * Assigned in onFinishInflate, so the property setters below must not run before inflation
     * finishes.
     */
    private lateinit var binding: HandsupBinding
    /**
     * Non-null only while a popover is held; onGlobalLayout does nothing when it is null.
     */
    private var bubbleManager: SimpleBubbleFloatingManager? = null

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(74933569)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to this view itself, so the child views must already be inflated, which holds here
        // but not in the constructor.
        binding = HandsupBinding.bind(this)
        setOnThrottleClickListener(throttleMillis) {
            viewModel.handle(567268938)
        }
    }

    @VMProperty(name = 267091525)
    fun updateHandsupIconState(state: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateHandsupIconState state = $state", null, "unknown_file", "unknown_method", 0)
        // State 1 picks the hands-down drawable, and any other value, such as 0, picks hands-up.
        val icon =
            if (state == 1) R.drawable.tmsdk_handsdown_toolbar_icon else R.drawable.tmsdk_handsup_toolbar_icon
        binding.handsupIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    /**
     * This overload shares its name with the Int one and is told apart by property id and
     * parameter type; it only sets the label text.
     */
    @VMProperty(name = 592468820)
    fun updateHandsupIconState(txt: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateHandsupIconState state = $txt", null, "unknown_file", "unknown_method", 0)
        binding.handsupText.text = txt
    }

    @Suppress("SetTextI18n")
    @VMProperty(name = 738469732)
    fun onShowGuidePopover(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data:${data}", null, "unknown_file", "unknown_method", 0)
        // Only an explicit popover_show of false hides the popover; a map without that key falls
        // through and shows it.
        if (data.has("popover_show") && !data.getBoolean("popover_show")) {
            dismissPopover()
            return
        }
        // Dismisses any current bubble first so that bubbleManager never refers to more than one.
        dismissPopover()
        val trailView =
            LayoutInflater.from(activity).inflate(R.layout.tmsdk_layout_webinar_trail_handsup_tips, null)
        // The button text goes to tvNext, and the page text further down goes to tvPercentage.
        val percentage = trailView.findViewById<AppCompatTextView>(R.id.tvNext)
        percentage.text = data.getString("popover_button_text")
        val content = trailView.findViewById<AppCompatTextView>(R.id.tvContent)
        content.text = data.getString("popover_tips")
        val next = trailView.findViewById<AppCompatTextView>(R.id.tvPercentage)
        next.text = data.getString("popover_page")

        val llContent = trailView.findViewById<LinearLayoutCompat>(R.id.llContent)
        val manager = SimpleBubbleFloatingManager(activity)
        bubbleManager = manager
        // If a builder step returns null, the remaining steps and show are skipped, but
        // bubbleManager still holds the manager.
        manager.setContentView(trailView)
            ?.setOffsetView(llContent)
            ?.anchorTo(this@HandsupIconView)
            ?.setPosition(SimpleBubbleFloatingManager.Position.TOP)
            ?.setDismissListener(object : SimpleBubbleFloatingManager.DismissListener {
                override fun dismiss() {
                    // Clearing the field here stops onGlobalLayout from resuming a bubble that has
                    // already closed.
                    bubbleManager = null
                    // The report waits until the view is attached, so the view model still
                    // receives has_dismiss when dismissal happens while the view is detached.
                    doOnAttach {
                        val msg = Variant.newMap()
                        msg.set("has_dismiss", true)
                        viewModel.handle(1187556512, msg)
                    }
                }
            })
            ?.setAutoDismiss(autoDismiss = false)
            ?.show()
    }

    /**关闭popover*/
    private fun dismissPopover(){
        bubbleManager?.dismiss(false)
        bubbleManager = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The same listener instance is removed on detach, so the add and remove calls match.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**校验是否显示popover*/
    private fun onGlobalLayout() {
        if (null != bubbleManager) {
            // getGlobalVisibleRect returns false when no part of the view is visible on screen.
            val isScreenVisible = getGlobalVisibleRect(Rect())
            if (isScreenVisible) {
                bubbleManager?.setAdded()
                bubbleManager?.resumeBubble()
            } else {
                bubbleManager?.suspendBubble()
            }
        }
    }

    /**
     * The property initializer runs during construction, so the listener is non-null before
     * onAttachedToWindow first uses it.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onGlobalLayout()
    }
}
