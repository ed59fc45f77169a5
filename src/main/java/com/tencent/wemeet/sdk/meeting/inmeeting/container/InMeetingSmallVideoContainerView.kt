/*
 * Links a child view that implements SmallVideoCallback with a VideoProvider received over
 * EventBus. Taps on the small view go to the provider's tap callback, the provider collects
 * visible videos through the small view's callback, and the small view can ask the provider to
 * refresh. The view is registered on EventBus only while attached to a window. ConclusionEvent
 * supplies the provider, ContainerDetachedEvent drops it, and SmallVideoUpdateEvent forwards data
 * to the small view.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.tencent.wemeet.module.api.SmallVideoCallback
import com.tencent.wemeet.module.api.VideoProvider
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.meeting.inmeeting.SmallVideoUpdateEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.container.event.ConclusionEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.container.event.ContainerDetachedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "app")
class InMeetingSmallVideoContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) :
    FrameLayout(context, attrs, style),
    MVVMViewGroup {

    private var meetingVideoProvider: VideoProvider? = null
    var smallVideoProvider: SmallVideoCallback? = null
        private set


    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(324)


    /**
     * Rebinding here covers a small view that is added after the provider has already arrived.
     */
    override fun onChildViewsChangedEnd() {
        bindProviders()
    }

    // Wires the small video view and the meeting video provider to each other.
    private fun bindProviders() {
        // If the meeting provider is null, the small view gets a null tap callback. If the small
        // view is null, the safe calls make the rebind do nothing.
        smallVideoProvider?.setOnTapCallback(meetingVideoProvider?.tapCallback)

        meetingVideoProvider?.setCollectVisibleVideoCallback(
            smallVideoProvider?.iCollectVisibleVideoCallback)
        // The lambda reads meetingVideoProvider each time it runs, so it follows later
        // replacements of the provider and does nothing once the provider is null.
        smallVideoProvider?.setVisibleRefresher {
            meetingVideoProvider?.refreshVisibleVideo()
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Only a child that implements SmallVideoCallback is kept, and a later such child replaces
        // the earlier one.
        if (child is SmallVideoCallback) {
            smallVideoProvider = child
        }
    }


    private fun clearProviders() {
        meetingVideoProvider = null
        smallVideoProvider = null
    }


    /**
     * Because the subscription is sticky, the last ConclusionEvent posted before registration is
     * delivered when the view registers, so a provider can arrive even if the view attaches late.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAddMeetingVideo(event: ConclusionEvent) {
        meetingVideoProvider = event.videoProvider()
        bindProviders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveMeetingVideo(event: ContainerDetachedEvent) {
        meetingVideoProvider = null
        bindProviders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSmallVideoUpdate(event: SmallVideoUpdateEvent) {
        smallVideoProvider?.updateSmallVideo(event.data)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both references are dropped before unregistering, and onAttachedToWindow registers the
        // view again if it is reattached.
        clearProviders()
        EventBus.getDefault().unregister(this)
    }
}
