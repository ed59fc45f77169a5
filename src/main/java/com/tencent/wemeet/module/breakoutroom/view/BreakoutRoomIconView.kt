/*
 * Drives a breakout room toolbar icon from a view model. View model properties set the icon's
 * visibility, its action entry image and whether the breakout room dialog is open, and a click is
 * forwarded to the view model. Visibility combines the view model's show flag with the immersive
 * state. When the icon ends up hidden, the dialog and any bubble shown for the icon are dismissed.
 * Tips take two steps: showTips stores the data and waits for the next global layout, and
 * onGlobalLayout then builds the arrow bubble and the toolbar bubble.
 */
package com.tencent.wemeet.module.breakoutroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import com.tencent.wemeet.module.api.ActionEntryProvider
import com.tencent.wemeet.module.api.ActionEntryProvider.ActionEntry
import com.tencent.wemeet.module.breakoutroom.R
import com.tencent.wemeet.module.breakoutroom.dialog.BreakoutRoomDialog
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment.BottomSheetHost
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

/**
 * The view is its own BottomSheetHost, so the dialog opens on whichever activity holds this view.
 */
@WemeetModule(name = "breakout_room")
class BreakoutRoomIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
    ActionEntryProvider,
    ActionEntryProvider.ActionEntryListener, MVVMStatefulView, BottomSheetHost {

    /**
     * Tips data saved by showTips and read in onGlobalLayout. It is set only in showTips and is
     * not cleared after use.
     */
    private var pendingData: Variant.Map? = null

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(1206873809)

    init {
        setOnClickListener(this)
    }

    /**
     * BreakoutRoomDialog uses this activity to reach the fragment manager.
     */
    override fun castActivity(): BaseActivity = getBaseActivity(this)

    /**
     * Only forwards the click to the view model. The view itself decides nothing here.
     */
    override fun onClick(v: View?) {
        viewModel.handle(959566899)
    }

    /**
     * Saved so that setButtonType can change this entry's icon later.
     */
    override fun setActionEntry(entry: ActionEntry) {
        this.entry = entry
    }

    @VMCall(name = 1154329219)
    fun showTips(data: Variant.Map): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showTips：$data", null, "unknown_file", "unknown_method", 0)

        val cannotShow = !ArrowTipsBubbleManager.shouldShow(this, data)
        // Removing the listener here stops a layout callback queued by an earlier showTips call
        // from showing older data.
        if (cannotShow) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        // A hidden icon also refuses the tips and returns false. In that case a listener
        // registered earlier is not removed.
        if (cannotShow || visibility != View.VISIBLE) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "icon show:$visibility", null, "unknown_file", "unknown_method", 0)
            return false
        }

        // Asks for a layout pass so that the listener added below gets a global layout callback
        // even if nothing else changes.
        requestLayout()
        pendingData = data.copy()
        viewTreeObserver.addOnGlobalLayoutListener(this)
        return true
    }

    override fun onGlobalLayout() {
        // Removed first, so each successful showTips call produces at most one bubble.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        pendingData?.let {
            // setupArrow takes the bubble returned by showTips together with this icon. Both
            // lambdas call the companion helpers, and the second also passes on the view it
            // receives.
            ArrowTipsBubbleManager.setupArrow(
                ArrowTipsBubbleManager.showTips(
                    it,
                    {
                        handleAttachedLayout(this)
                    },
                    {
                        handleAttachedLayoutWithView(this, it)
                    },
                    gravity = 3),
                this
            )
            ArrowTipsBubbleManager.showToolbarBubble(context)
        }
    }

    @VMProperty(name = 213113169)
    fun showIcon(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showIcon:$show", null, "unknown_file", "unknown_method", 0)
        // Saved so that onEnterChanged can apply the view model's flag again later.
        originVisible = show
        // Hidden either because show is false or because the stored immersive flag is true. Either
        // way, the open dialog is dismissed and any bubble for this icon is dropped.
        if (!updateVisibility(show, immersive)) {
            BreakoutRoomDialog.dismiss(this@BreakoutRoomIconView)
            if (ArrowTipsBubbleManager.isShowingFor(this)) {
                ArrowTipsBubbleManager.dismissPending()
            }
        }
    }

    @VMProperty(name = 1217493384)
    fun setButtonType(type: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "button:$type, visibility:$visibility", null, "unknown_file", "unknown_method", 0)
        // Unknown types give 0. Before setActionEntry, entry is null and the icon is not set.
        val resId = when (type) {
            1 -> R.drawable.tmsdk_breakout_room_icon_btn_show_rooms_selector
            2 -> R.drawable.tmsdk_breakout_room_icon_btn_help_request_selector
            3 -> R.drawable.tmsdk_breakout_room_icon_btn_help_cancel_selector
            else -> 0
        }
        entry?.setIconRes(resId)
    }

    @VMProperty(name = 29281684)
    fun showBreakoutRoom(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showBreakoutRoom:$show", null, "unknown_file", "unknown_method", 0)
        // true opens the dialog, or keeps the one already showing; false dismisses it by tag.
        if (show) {
            BreakoutRoomDialog.show(this)
        } else {
            BreakoutRoomDialog.dismiss(this)
        }
    }

    private var entry: ActionEntry? = null

    /**
     * The view model's last show flag, kept apart from the actual visibility because immersive
     * mode can hide the icon.
     */
    private var originVisible: Boolean = false

    override fun onUpdateImmersiveState(immersive: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUpdateImmersiveState: $immersive", null, "unknown_file", "unknown_method", 0)
        // Only stores the flag and does not recompute visibility. It takes effect on the next
        // showIcon call.
        this.immersive = immersive
    }

    private var immersive: Boolean = false

    override fun onEnterChanged(immersive: Boolean, enter: Boolean) {
        // On leaving (enter false), visibility is recomputed from the saved flag and the immersive
        // value passed here, not the stored field. Entering changes nothing.
        if (!enter) {
            updateVisibility(originVisible, immersive)
        }
    }

    private fun updateVisibility(originVisible: Boolean, immersive: Boolean): Boolean {
        // Example: originVisible true and immersive false shows the icon; true and true hides it;
        // false hides it either way.
        val hidden = !originVisible || immersive
        ViewUtils.setVisible(this, !hidden)
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "update visible to : ${ViewUtils.isVisible(this)}, by origin visible : $originVisible, enter: $immersive",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Returns the visibility read back after setting it, which showIcon uses to decide whether
        // to dismiss.
        return ViewUtils.isVisible(this)
    }

    /**
     * The helpers take the icon as an argument and are used by the lambdas given to
     * ArrowTipsBubbleManager.showTips.
     */
    companion object {

        // Notifies the view model once the icon is attached.
        private fun handleAttachedLayout(iconView: BreakoutRoomIconView) {
            iconView.doOnAttach {
                iconView.viewModel.handle(150930596)
            }
        }

        // Notifies the view model once the icon is attached and dismisses the bubble shown for it.
        private fun handleAttachedLayoutWithView(iconView: BreakoutRoomIconView, view: View) {
            iconView.doOnAttach {
                iconView.viewModel.handle(150930596)

                // Dismiss the pending arrow when icon is attached
                if (ArrowTipsBubbleManager.isShowingFor(iconView)) {
                    ArrowTipsBubbleManager.dismissPending()
                }
            }
        }
    }

}
