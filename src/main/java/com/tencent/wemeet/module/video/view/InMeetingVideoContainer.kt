/*
 * Hosts the in-meeting video gallery: a paged recycler view with a circle page indicator, plus a
 * custom container that is inflated the first time the recycler reports the custom layout. Each
 * VideoProvider call is forwarded to one of the public methods here. The recycler and the custom
 * container both read shared offset state through one ContainerOffsetProvider, which returns the
 * top offset set through setTopLimit and measures views relative to this container.
 * onFinishInflate must run before any other method, because the binding and the recycler reference
 * are set only there.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.ktextensions.offsetToAbove
import com.tencent.wemeet.module.api.ActionEntryProvider
import com.tencent.wemeet.module.api.ActionEntryProvider.ActionEntry
import com.tencent.wemeet.module.api.VideoProvider
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.video.binding.InMeetingVideoBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.isVisibleToUser
import com.tencent.wemeet.sdk.view.visible

@WemeetModule(name = "video")
class InMeetingVideoContainer : FrameLayout, VideoProvider {

    /**
     * Set in onFinishInflate; any access before it throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: InMeetingVideoBinding

    /**
     * Same view as binding.inMeetingVideosRecyclerView, kept as a field so moveToPip and
     * moveFromPip can move it between this container and a picture-in-picture parent.
     */
    private lateinit var inMeetingVideosRecyclerView: InMeetingVideosRecyclerView
    /**
     * Null until the custom layout is first shown; hiding it later keeps the inflated instance and
     * only hides its wrapper.
     */
    private var inMeetingVideosCustomContainer: InMeetingVideosCustomContainer? = null

    /**
     * Set only by the bind methods; onImmersiveChanged updates only the legacy button.
     */
    private var rotateButtonLegacy: RotateButtonLegacy? = null
    private var rotateButtonUnified: RotateButtonUnified? = null

    private var lockButton: LockButton? = null
    /**
     * Not pushed to children: offsetProvider reads it on each access, so a new value from
     * setTopLimit takes effect on the next read.
     */
    private var topOffset = 0

    /**
     * One instance, handed to both the recycler (through RecyclerCallback) and the custom
     * container (through its callback).
     */
    private val offsetProvider = ContainerOffsetProvider()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = InMeetingVideoBinding.bind(this)
        inMeetingVideosRecyclerView = binding.inMeetingVideosRecyclerView
        // The callback holds a reference to this container and routes page and layout events back
        // to it.
        binding.inMeetingVideosRecyclerView.setCallback(RecyclerCallback(this))
        binding.pageCircleIndicator.setCurrentPageDrawable(R.drawable.tmsdk_indi_se)
        binding.pageCircleIndicator.setOtherPageDrawable(R.drawable.tmsdk_indi_unse)

        // Layout type 3 restores the custom container
        if (binding.inMeetingVideosRecyclerView.restoreLayoutType == 3) {
            setCustomContainerVisible(true)
        }
    }

    /**
     * Nested rather than inner, so it reaches the container only through the reference passed in.
     */
    private class RecyclerCallback(private val container: InMeetingVideoContainer) : InMeetingVideosRecyclerView.Callback {
        override fun onPageSelected(pageCount: Int, selectedIndex: Int) {
            container.updatePageIndicator(pageCount, selectedIndex)
        }

        // Layout type 3 is the custom layout: its container shows over the gallery.
        override fun onLayoutTypeChanged(type: Int) {
            container.setCustomContainerVisible(type == 3)
        }

        override val offsetProvider: ContainerOffsetProvider
            get() = container.offsetProvider
    }

    /**
     * Hidden for zero or one page; for example, 3 pages with index 1 selected shows the indicator
     * with the second dot current.
     */
    private fun updatePageIndicator(pageCount: Int, selectedIndex: Int) {
        binding.pageCircleIndicator.setPages(pageCount, selectedIndex)
        binding.pageCircleIndicator.visible(pageCount > 1)
    }

    /**
     * Inflates on the first show only; setPageActive then tells the existing instance whether it
     * is the active page.
     */
    private fun setCustomContainerVisible(visible: Boolean) {
        if (visible && inMeetingVideosCustomContainer == null) {
            inflateCustomContainer()
        }
        binding.inMeetingVideosCustomContainerWrap.visible(visible)
        inMeetingVideosCustomContainer?.setPageActive(visible)
    }

    private fun inflateCustomContainer() {
        logInfo("")
        // Inflated with attachToRoot false, then added with explicit MATCH_PARENT params, so it
        // fills the wrapper whatever its own root params are.
        inMeetingVideosCustomContainer = LayoutInflater.from(context)
            .inflate(
                com.tencent.wemeet.module.video.R.layout.tmsdk_video_custom_container_inner,
                binding.inMeetingVideosCustomContainerWrap,
                false
            ) as InMeetingVideosCustomContainer
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        binding.inMeetingVideosCustomContainerWrap.addView(inMeetingVideosCustomContainer, lp)
        binding.inMeetingVideosCustomContainerWrap.visible(true)

        inMeetingVideosCustomContainer?.setCallback(object : InMeetingVideosCustomContainer.Callback {
            override fun getOffsetProvider(): OffsetProvider {
                return offsetProvider
            }
        })
    }

    // Sums the tops of the view and its ancestors up to this container; 0 if the view is not inside it
    private fun computeOffsetFromContainer(view: View?): Int {
        // Example: a view with top 10 inside a child with top 40 whose parent is this container
        // gives 50. The view's own top is always counted, even when its parent is this container
        // directly.
        var offset = 0
        var offsetView: View? = view
        while (offsetView != null) {
            offset += offsetView.top
            val parent = offsetView.parent
            if (parent == this) {
                break
            }
            offsetView = if (parent is View) parent else null
        }
        // Reached when the walk hits a parent that is not a View before reaching this container,
        // or when the view is null.
        if (offsetView == null) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            return 0
        }
        return offset
    }

    /**
     * Generic so the caller keeps the concrete button type; a click resets the recycler's layout.
     */
    private fun <T : RotateButtonBase> attachRotateClickListener(rb: T): T {
        rb.setOnClickListener {
            binding.inMeetingVideosRecyclerView.resetLayout()
        }
        return rb
    }

    fun bindLockButton(entry: ActionEntry) {
        // Inflated with no root, so the layout is not attached anywhere here. The final cast
        // throws ClassCastException if the layout root is not a LockButton; entry binding happens
        // only if the root also implements ActionEntryProvider.
        val view = LayoutInflater.from(context).inflate(com.tencent.wemeet.module.video.R.layout.tmsdk_video_layout_rotate_lock_button, null)
        (view as? ActionEntryProvider)?.apply {
            entry.bindView(view)
            setActionEntry(entry)
        }
        lockButton = view as LockButton
    }

    fun bindRotateLegacyButton(entry: ActionEntry) {
        val view = LayoutInflater.from(context).inflate(com.tencent.wemeet.module.video.R.layout.tmsdk_video_layout_rotate_toggle_button_legacy, null)
        (view as? ActionEntryProvider)?.apply {
            entry.bindView(view)
            setActionEntry(entry)
        }
        rotateButtonLegacy = attachRotateClickListener(view as RotateButtonLegacy)
    }

    fun bindRotateUnifiedButton(entry: ActionEntry) {
        val view = LayoutInflater.from(context).inflate(com.tencent.wemeet.module.video.R.layout.tmsdk_video_layout_rotate_toggle_button_unified, null)
        (view as? ActionEntryProvider)?.apply {
            entry.bindView(view)
            setActionEntry(entry)
        }
        rotateButtonUnified = attachRotateClickListener(view as RotateButtonUnified)
    }

    /**
     * Only the legacy button reacts, and only when rotation is not possible.
     */
    fun onImmersiveChanged(immersive: Boolean, isRotatable: Boolean) {
        if (!isRotatable) {
            rotateButtonLegacy?.setImmersiveState(immersive)
        }
    }

    fun setIndicatorTranslation(x: Float, y: Float) {
        // Only y is applied; x is ignored.
        binding.pageCircleIndicator.translationY = y
    }

    fun setTopOffset(topOffset: Int) {
        this.topOffset = topOffset
    }

    fun offsetIndicatorToAbove(pivot: Int) {
        // Converts the pivot from parent coordinates to this container's; for example, pivot 900
        // with top 100 gives 800.
        val offset = pivot - top
        binding.pageCircleIndicator.offsetToAbove(offset)
    }

    override fun getTapCallback(): Runnable {
        // A new Runnable is returned on each call; it reaches the recycler only when it runs.
        return Runnable {
            binding.inMeetingVideosRecyclerView.handleSmallVideoClick()
        }
    }

    override fun setCollectVisibleVideoCallback(callback: VideoProvider.CollectVisibleVideoCallback?) {
        binding.inMeetingVideosRecyclerView.setCollectVisibleVideoCallback(callback)
    }

    fun applyOffsetToSpeakers(targetY: Int) {
        // Visits only the recycler's direct children that are currently attached; children without
        // a speaker view are skipped.
        val firstLevelChildCount = binding.inMeetingVideosRecyclerView.childCount
        for (i in 0 until firstLevelChildCount) {
            val childView = binding.inMeetingVideosRecyclerView.getChildAt(i)
            val speakerContainer = (childView as? VideoViewAttachListener)?.inMeetingSpeakerView
            if (speakerContainer != null) {
                // Example: targetY 300 with the speaker view 120 below this container's top gives
                // 180. A speaker that is not a View gives offset 0, so the result is targetY
                // itself.
                val offset = targetY - computeOffsetFromContainer(speakerContainer as? View)
                speakerContainer.setVerticalOffset(offset)
            }
        }
    }

    fun shouldInterceptScroll(rawDeltaY: Int): Boolean {
        // The recycler takes precedence; the custom container is asked only when the recycler is
        // not visible to the user.
        when {
            binding.inMeetingVideosRecyclerView.isVisibleToUser() -> {
                return binding.inMeetingVideosRecyclerView.shouldInterceptScroll(rawDeltaY)
            }

            inMeetingVideosCustomContainer?.isVisibleToUser() == true -> {
                // The non-null assertion holds because the safe call just above returned true.
                return inMeetingVideosCustomContainer!!.shouldInterceptScroll(
                    rawDeltaY
                )
            }

            else -> return false
        }
    }

    fun onVideoDetach() {
        inMeetingVideosRecyclerView.detachAdapter()
    }

    fun onVideoAttach() {
        inMeetingVideosRecyclerView.attachAdapter()
    }

    fun moveToPip(toContainer: ViewGroup) {
        // A view has only one parent, so it must be removed before addView, which would otherwise
        // throw IllegalStateException.
        removeView(inMeetingVideosRecyclerView)
        toContainer.addView(inMeetingVideosRecyclerView)
    }

    fun moveFromPip(fromContainer: ViewGroup) {
        fromContainer.removeView(inMeetingVideosRecyclerView)
        // Index 0 puts it back below its siblings, such as the indicator and the custom container
        // wrapper.
        addView(inMeetingVideosRecyclerView, 0)
    }

    fun updateVisibleLater() {
        inMeetingVideosRecyclerView.updateVisibleLater()
    }

    // VideoProvider under the callers' names, pointed at the methods above.
    override fun setImmersive(immersive: Boolean, isRotatable: Boolean) = onImmersiveChanged(immersive, isRotatable)
    override fun setTopLimit(topLimit: Int) = setTopOffset(topLimit)
    override fun onShow() = onVideoAttach()
    override fun onHide() = onVideoDetach()
    override fun refreshVisibleVideo() = updateVisibleLater()
    override fun attachPipContainer(container: ViewGroup) = moveToPip(container)
    override fun detachPipContainer(container: ViewGroup) = moveFromPip(container)
    // The main container's three entries (514, 515, 516), in the order of the buttons.
    override fun bindVideoEntry(entry: ActionEntry) = bindLockButton(entry)
    override fun bindAudioEntry(entry: ActionEntry) = bindRotateLegacyButton(entry)
    override fun bindScreenShareEntry(entry: ActionEntry) = bindRotateUnifiedButton(entry)
    // The bullets' top is in the parent's coordinates, as the indicator's pivot.
    override fun setBulletTopLimit(bulletTopLimit: Int) = offsetIndicatorToAbove(bulletTopLimit)
    // The gallery fills its own bounds; only the indicator follows the bars (setBulletTopLimit, onOffsetSettled).
    override fun setBottomLimit(bottomLimit: Int) = Unit
    override fun onOffsetSettled(oldOffset: Float, newOffset: Float) = setIndicatorTranslation(0f, newOffset)
    /**
     * The key event int is passed on as the scroll delta.
     */
    override fun interceptKeyEvent(event: Int) = shouldInterceptScroll(event)

    /**
     * Lets children read the container's top offset and measure a view's offset from this
     * container without holding the container itself.
     */
    interface OffsetProvider {
        val topOffset: Int
        fun getViewOffset(view: View): Int
    }

    /**
     * Inner, so both members read the container's live state on each call.
     */
    private inner class ContainerOffsetProvider : OffsetProvider {

        override val topOffset
            get() = this@InMeetingVideoContainer.topOffset

        override fun getViewOffset(view: View): Int {
            return computeOffsetFromContainer(view)
        }
    }
}
