/*
 * Drives the in-meeting microphone button from a stateful view model. Property callbacks switch
 * between the normal mic layout and a muted view, and pass the user's own info to the mic view.
 * Clicks, volume events and a record-audio permission event go back to the view model as handle
 * calls. Attaching the view model registers this view on the default EventBus, starts a
 * VolumeListenerHelper and adds an observer on the hosting InMeetingController; detaching undoes
 * all three. The view also shows arrow tip bubbles when the view model asks for them.
 */
package com.tencent.wemeet.module.audio.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.audio.binding.AudioIconBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.c.getBaseActivity
import com.tencent.wemeet.sdk.event.ToolbarPermissionEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.VolumeListenerHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "audio")
class AudioIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), MVVMView<StatefulViewModel>, VolumeListenerHelper.VolumeListener {
    override val viewModelType: Int
        get() = 446369922

    private val binding = AudioIconBinding.inflate(LayoutInflater.from(context), this)
    /**
     * One observer instance, so the object registered on attach is the same one unregistered on
     * detach.
     */
    private val listener = AudioIconListener(this)
    /**
     * Holds a helper only between view-model attach and detach; it is null otherwise.
     */
    private var volumeListenerRegistry: VolumeListenerHelper? = null
    /**
     * Throttle interval shared by both click listeners and passed straight to
     * setOnThrottleClickListener.
     */
    private val throttleInterval = 1000

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        EventBus.getDefault().register(this)

        // A new helper is created and started on each attach, and detach stops it and clears the
        // reference, so a later attach never reuses a stopped helper.
        volumeListenerRegistry = VolumeListenerHelper(getBaseActivity()).apply { start() }
        volumeListenerRegistry?.addListener(this)

        // The cast requires the host activity to be an InMeetingController; any other host throws
        // ClassCastException here and again on detach.
        val controller = context.asActivity() as InMeetingController
        controller.observerRegistry.registerObserver(listener)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Mirrors the register in onViewModelAttached; without it EventBus would keep delivering
        // events to, and holding, this view.
        EventBus.getDefault().unregister(this)

        volumeListenerRegistry?.stop()
        volumeListenerRegistry = null

        val controller = context.asActivity() as InMeetingController
        controller.observerRegistry.unregisterObserver(listener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.llInMeetingBottomMicNormal.setOnThrottleClickListener(throttleInterval) {
            val controller = getActivity() as InMeetingController
            // Clicks are dropped while the controller disallows audio, so the view model never
            // receives the toggle in that state.
            if (!controller.isAudioAllowed) return@setOnThrottleClickListener
            viewModel.handle(971356464)
        }
        binding.btnInMeetingMicSelectDevice.setOnThrottleClickListener(throttleInterval) {
            viewModel.handle(945680941)
        }
    }

    /**
     * 语音连接状态属性改变时回调
     */
    @VMProperty(name = 785532298)
    fun handleAudioConnectMode(audioConnectMode: Int) {
        with((context.asActivity() as InMeetingController).observerRegistry) {
            // Any non-zero mode counts as connected; only 0 means disconnected.
            isAudioConnected = audioConnectMode != 0
        }

        // For example, mode 0 hides the normal mic layout and shows the muted view, while mode 2
        // does the opposite.
        if (audioConnectMode == 0) {
            binding.llInMeetingBottomMicNormal.visibility = GONE
            binding.micMutedView.visibility = VISIBLE
        } else {
            binding.llInMeetingBottomMicNormal.visibility = VISIBLE
            binding.micMutedView.visibility = GONE
        }
    }

    @VMProperty(name = 815175865)
    fun onMicViewSelfInfo(userInfo: Variant.Map) {
        binding.micView.setUser(userInfo)
    }

    @VMCall(name = 243044692)
    fun showBalloonTips(params: Variant.Map): Boolean {
        // Returns false without showing anything when the manager rejects the params, when this
        // view is in the toolbar, or when it is not visible to the user.
        if (!ArrowTipsBubbleManager.shouldShow(this, params)) return false
        if (ArrowTipsBubbleManager.isInToolbar(this) || !ViewUtils.isVisibleToUser(this)) return false
        var gravity = Gravity.START or Gravity.TOP
        // A tips_type of 26 replaces the default start-and-top gravity with a fixed value.
        if (params.getInt("tips_type") == 26) {
            gravity = 49
        }
        ArrowTipsBubbleManager.setupArrow(
            ArrowTipsBubbleManager.showTips(
                params, {
                    // Callback given to showTips; it defers the view-model notification until this
                    // view is attached.
                    showBalloonTipsOnAttach()
                },
                gravity = gravity
            ), this
        )
        // Only type 0 bubbles get an extra position offset of 5dp and 10dp, converted to pixels.
        if (params.getInt("tips_type") == 0) {
            ArrowTipsBubbleManager.updatePosition(DensityUtil.dp2px(5.0f), DensityUtil.dp2px(10.0f))
        }
        // The result comes only from showToolbarBubble; the earlier setup steps do not affect the
        // returned value.
        return ArrowTipsBubbleManager.showToolbarBubble(context)
    }

    private fun showBalloonTipsOnAttach() {
        this.doOnAttach {
            this.viewModel.handle(574785686)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolbarPermissionGranted(event: ToolbarPermissionEvent) {
        // Acts only while a view model is bound and only for the record-audio permission. It
        // replays the mic button's click action and then sends a boolean true under a second id.
        if (this.isViewModelAttached() && event.permission == Manifest.permission.RECORD_AUDIO) {
            viewModel.handle(971356464)
            viewModel.handle(200826344, Variant.ofBoolean(true))
        }
    }

    override fun onVolumeDown(params: Variant.Map) {
        // The attach check keeps viewModel from being accessed when none is bound.
        if (this.isViewModelAttached()) {
            viewModel.handle(332156936, params)
        }
    }

    override fun onVolumeUp(params: Variant.Map) {
        if (this.isViewModelAttached()) {
            viewModel.handle(704406571, params)
        }
    }
}
