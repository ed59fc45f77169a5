/*
 * Displays a clickable audio icon with a label that tracks the view model's audio connect mode,
 * and sends clicks, volume up/down callbacks and tip dismissals to the view model. Attaching a
 * view model creates a VolumeListenerHelper on the base activity, registers this view with it and
 * starts it. Detaching stops the helper and drops it. The connect-mode property sets the icon, the
 * label and the action code that the throttled click sends. Balloon tips go through
 * ArrowTipsBubbleManager and appear only after its checks pass and the view is visible.
 */
package com.tencent.wemeet.module.audio.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.getDrawableCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.audio.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.VolumeListenerHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "audio")
class AudioConnectionIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle),
    MVVMView<StatefulViewModel>,
    VolumeListenerHelper.VolumeListener {

    /**
     * Non-null only between view model attach and detach, and a new helper is created on every
     * attach.
     */
    private var balloonHelper: VolumeListenerHelper? = null

    // View-model action sent on click; switched by the audio connect mode
    private var action: Int = 883328063

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener reads action when the click happens, so a later connect-mode change applies
        // without registering the listener again.
        setOnThrottleClickListener {
            getViewModel().handle(action)
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMView>.onViewModelAttached(vm)
        balloonHelper = VolumeListenerHelper(getBaseActivity()).also { it.addListener(this); it.start() }
    }

    override fun onViewModelDetached() {
        super<MVVMView>.onViewModelDetached()
        // The ?. call skips stop when no helper exists, for example after a detach with no earlier
        // attach.
        balloonHelper?.stop()
        balloonHelper = null
    }

    override fun onVolumeUp(params: Variant.Map) {
        // Callbacks that arrive with no view model attached are dropped instead of calling
        // getViewModel.
        if (isViewModelAttached()) {
            getViewModel().handle(429231492, params)
        }
    }

    override fun onVolumeDown(params: Variant.Map) {
        if (isViewModelAttached()) {
            getViewModel().handle(581165090, params)
        }

    }

    override val viewModelType: Int
        get() = 816990962

    /**
     * Mode 0 sets the on icon, the select-device label and one action code. Any other value, such
     * as 1 or -1, sets the off icon, the disconnect label and the initial action.
     */
    @VMProperty(name = 529150160)
    fun handleAudioConnectMode(audioConnectMode: Int) {
        // The views are looked up on every call. Both ids must exist in the inflated layout, or
        // the calls below fail on a null view.
        val btnInMeetingMicSelectDevice = findViewById<ImageView>(R.id.btnInMeetingMicSelectDevice)
        val tvInMeetingMicSelectDevice = findViewById<TextView>(R.id.tvInMeetingMicSelectDevice)
        if (audioConnectMode == 0) {
            btnInMeetingMicSelectDevice.setImageDrawable(
                context.getDrawableCompat(BaseR.drawable.tmsdk_toolbar_icon_audio_on)
            )

            tvInMeetingMicSelectDevice.text = context.getString(BaseR.string.tmsdk_in_meeting_select_device_icon_text)
            action = 838922704
        } else {
            btnInMeetingMicSelectDevice.setImageDrawable(
                context.getDrawableCompat(BaseR.drawable.tmsdk_toolbar_icon_audio_off)
            )

            tvInMeetingMicSelectDevice.text =
                context.getString(BaseR.string.tmsdk_in_meeting_bottom_panel_more_disconnect_audio)
            // This matches the field's initial value, so clicks before the first mode update send
            // this same action.
            action = 883328063
        }
    }

    /**
     * Returns false without showing anything if a check fails. The checks run in this order: the
     * manager check, the toolbar check, then visibility.
     */
    @VMCall(name = 391308665)
    fun showBalloonTips(params: Variant.Map): Boolean {
        if (!ArrowTipsBubbleManager.shouldShow(this, params)) {
            return false
        }
        // A missing tips_type defaults to 0, which is handled like any type other than 25.
        val tipsType = if (params.has("tips_type")) params.getInt("tips_type") else 0
        val isEncryptBarrageTips = tipsType == 25
        // Only type 25 tips may still show while this view sits in the toolbar.
        if (!isEncryptBarrageTips && ArrowTipsBubbleManager.isInToolbar(this)) {
            return false
        }
        if (!ViewUtils.isViewVisible(this)) {
            return false
        }
        // Type 25 uses horizontal centering and other types use START, and both are combined with
        // TOP.
        val gravity = if (isEncryptBarrageTips) Gravity.CENTER_HORIZONTAL or Gravity.TOP else Gravity.START or Gravity.TOP
        // When the bubble is dismissed, showBalloonWhenAttached notifies the view model through
        // doOnAttach.
        val view = ArrowTipsBubbleManager.showTips(
            params = params,
            dismissListener = { showBalloonWhenAttached() },
            gravity = gravity
        )
        ArrowTipsBubbleManager.setupArrow(view, this)
        // The result comes from showToolbarBubble, so it does not just report that the tip view
        // was built.
        return ArrowTipsBubbleManager.showToolbarBubble(context)
    }

    /**
     * Passed to showTips as its dismiss listener. The view model is notified through
     * doOnAttach on this view.
     */
    private fun showBalloonWhenAttached() = doOnAttach {
        getViewModel().handle(1054808064)
    }
}
