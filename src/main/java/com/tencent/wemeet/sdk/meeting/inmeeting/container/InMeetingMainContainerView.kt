/*
 * A FrameLayout container that recognises provider children by interface as they are added or
 * removed, and wires them to action entries obtained from a host. bindHost must run before the
 * video and web-share providers are added, because entries are attached to them only in
 * onViewAdded. onChildViewUpdate forwards child visibility to host categories and calls onShow or
 * onHide on the video provider. A sticky ConclusionEvent carrying the video provider is posted
 * when that provider is added and withdrawn when it is removed or the container detaches. Removal
 * also posts ContainerDetachedEvent.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.module.api.ActionEntryProvider
import com.tencent.wemeet.module.api.AfterMeetingConclusionProvider
import com.tencent.wemeet.module.api.AudioProvider
import com.tencent.wemeet.module.api.ImmersiveMarginListener
import com.tencent.wemeet.module.api.VideoProvider
import com.tencent.wemeet.module.api.WebShareProvider
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.meeting.inmeeting.container.event.ConclusionEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.container.event.ContainerDetachedEvent
import org.greenrobot.eventbus.EventBus

/**
 * 会中主页面容器View
 */
@WemeetModule(name = "app")
class InMeetingMainContainerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MVVMViewGroup {

    // Null until bindHost runs. Visibility changes reported before then are not forwarded.
    private var host: ActionEntryProvider.Host? = null

    // These entries are fetched once in bindHost; a null entry is simply skipped when binding.
    private var videoHandle: ActionEntryProvider.ActionEntry? = null
    private var audioHandle: ActionEntryProvider.ActionEntry? = null
    private var screenShareHandle: ActionEntryProvider.ActionEntry? = null

    private var webShareHandle: ActionEntryProvider.ActionEntry? = null
    private var webThirdAppHandle: ActionEntryProvider.ActionEntry? = null

    private var conclusionEvent: ConclusionEvent? = null

    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.of(227)

    fun getVideoProvider(): VideoProvider? = videoProvider
    fun getAudioProvider(): AudioProvider? = audioProvider
    fun getWebShareProvider(): WebShareProvider? = webShareProvider
    fun getWebThirdAppProvider(): ImmersiveMarginListener? = webThirdAppProvider
    fun getAfterMeetingConclusionProvider(): AfterMeetingConclusionProvider? =
        afterMeetingConclusionProvider

    private var videoProvider: VideoProvider? = null
    private var audioProvider: AudioProvider? = null

    private var webShareProvider: WebShareProvider? = null
    private var webThirdAppProvider: ImmersiveMarginListener? = null

    private var afterMeetingConclusionProvider: AfterMeetingConclusionProvider? = null

    // Must be called before the provider views are added. A later call does not rebind providers
    // that are already stored.
    fun bindHost(host: ActionEntryProvider.Host) {
        this.host = host
        videoHandle = host.getActionEntry(514)
        audioHandle = host.getActionEntry(515)
        screenShareHandle = host.getActionEntry(516)
        webShareHandle = host.getActionEntry(1029)
        webThirdAppHandle = host.getActionEntry(1031)
    }

    private fun bindVideoProvider(provider: VideoProvider): VideoProvider {
        // Each entry is attached only if the host returned one for its id.
        videoHandle?.apply { provider.bindVideoEntry(this) }
        audioHandle?.apply { provider.bindAudioEntry(this) }
        screenShareHandle?.apply { provider.bindScreenShareEntry(this) }
        return provider
    }

    private fun bindWebShareProvider(provider: WebShareProvider): WebShareProvider {
        webShareHandle?.apply { provider.attachDebugEntry(this) }
        webThirdAppHandle?.apply { provider.attachRotateEntry(this) }
        return provider
    }

    private fun ExtensionViewItem.isVisible() = this.properties.visible

    override fun onChildViewUpdate(childItem: ExtensionViewItem) {
        super.onChildViewUpdate(childItem)

        // Matches by equality against the stored providers. Audio and conclusion providers get no
        // visibility handling here.
        when (childItem.view) {
            videoProvider -> {
                // The host category is updated before the provider's own show or hide callback.
                host?.setCategoryVisible(512, childItem.isVisible())

                if (childItem.isVisible()) {
                    videoProvider?.onShow()
                } else {
                    videoProvider?.onHide()
                }
            }
            webShareProvider -> host?.setCategoryVisible(
                1024,
                childItem.isVisible()
            )
            webThirdAppProvider -> host?.setCategoryVisible(
                4096,
                childItem.isVisible()
            )
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // The first matching branch wins. For example, a child that is both a VideoProvider and an
        // AudioProvider is stored only as the video provider.
        when (child) {
            is VideoProvider -> {
                videoProvider = bindVideoProvider(child)
                // Posted sticky so that subscribers registering later still receive the current
                // video provider.
                conclusionEvent = ConclusionEvent(child)
                EventBus.getDefault().postSticky(conclusionEvent)
            }
            is AudioProvider -> {
                audioProvider = child
            }
            is WebShareProvider -> {
                webShareProvider = bindWebShareProvider(child)
            }
            is ImmersiveMarginListener -> {
                webThirdAppProvider = child
            }
            is AfterMeetingConclusionProvider -> {
                afterMeetingConclusionProvider = child
            }
        }
    }

    private fun releaseVideoProvider() {
        // The reference is dropped first, so visibility updates during teardown no longer match
        // this child.
        videoProvider = null
        screenShareHandle?.unbindView()
        videoHandle?.unbindView()
        audioHandle?.unbindView()

        val bus = EventBus.getDefault()
        val detachedEvent = ContainerDetachedEvent()

        // The sticky event is withdrawn so that later subscribers do not receive a provider that
        // was removed.
        conclusionEvent?.let {
            EventBus.getDefault().removeStickyEvent(it)
            conclusionEvent = null
        }

        // Posted after the sticky event is withdrawn, and not sticky, so only current subscribers
        // see it.
        bus.post(detachedEvent)
    }

    private fun releaseWebShareProvider() {
        webShareProvider = null
        webShareHandle?.unbindView()
        webThirdAppHandle?.unbindView()
    }

    private fun releaseWebThirdAppProvider() {
        webThirdAppProvider = null
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        // Uses the same branch order as onViewAdded, so each child is released under the role it
        // was bound to.
        when (child) {
            is VideoProvider -> {
                releaseVideoProvider()
            }
            is AudioProvider -> {
                audioProvider = null
            }
            is WebShareProvider -> {
                releaseWebShareProvider()
            }
            is ImmersiveMarginListener -> {
                releaseWebThirdAppProvider()
            }
            is AfterMeetingConclusionProvider -> {
                afterMeetingConclusionProvider = null
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only withdraws the sticky event; the field stays set, so a later removal of the video
        // child withdraws it again.
        conclusionEvent?.let { EventBus.getDefault().removeStickyEvent(it) }
    }

    override fun onChildViewTake(childItem: ExtensionViewItem) {
        super.onChildViewTake(childItem)
        // The as? cast yields null when the view has no ViewGroup parent, and the removal is then
        // skipped.
        val parentGroup = childItem.view.parent as? ViewGroup
        parentGroup?.removeView(childItem.view)
    }
}
