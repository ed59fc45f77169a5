/*
 * Shows meeting participants in a paged grid and keeps that grid in step with a view model. The
 * view model pushes a user list, which replaces userList in place and redraws the adapter. It also
 * raises pendingPageScroll, which the global layout listener clears after layout by snapping to
 * the current page. The layout manager and AudioPagingListener write the visible index range and
 * send that page's users back. The grid's rows and columns are reported whenever the view is
 * visible and attached: on attach, on a visibility change, on request and on a configuration
 * change. Activity lifecycle events switch the view model's visibility and free the helpers on
 * destroy.
 */
package com.tencent.wemeet.module.audio.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.module.api.AudioProvider
import com.tencent.wemeet.module.audio.R
import com.tencent.wemeet.module.audio.binding.AudioBinding
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.CenterPageLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.RecyclerViewPagingScrollHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.AudioViewVisibilityProvider
import com.tencent.wemeet.sdk.provider.ProviderCallback
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.provider.observe
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.isViewVisible

@WemeetModule(name = "audio")
class InMeetingAudiosView(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs), AudioProvider,
    MVVMView<StatefulViewModel> {
    private val binding = AudioBinding.inflate(LayoutInflater.from(context), this)

    companion object {
    }

    //屏幕方向改变
    private var mOrientation: Int = 0

    /**
     * Remembers the orientation its item was last sized for, so a resize happens once per
     * orientation change and not on every bind.
     */
    inner class AudioMemberViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {

        private var itemOrientation: Int = 0

        override fun bindItem(position: Int, item: Variant) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "AudioViewOnBind $position $item", null, "unknown_file", "unknown_method", 0)
            if (itemView is AudioItemView) {
                (itemView as AudioItemView).setUserId(item)

                // A holder starts at 0; after a rotation sets mOrientation to
                // ORIENTATION_LANDSCAPE (2), the next bind resizes once and records 2, and later
                // binds skip the resize.
                if (itemOrientation != mOrientation) {
                    (itemView as AudioItemView).updateSize()
                    setOrientation(mOrientation)
                }
            }
        }

        fun setOrientation(orientation: Int) {
            itemOrientation = orientation
        }

        override val isClickable: Boolean
            get() = false
    }

    /**
     * Reads the recycler view's layout manager on each access, so it returns the
     * AudioCenterPageLayoutManager installed in init.
     */
    private val layoutManager: PageLayoutManager get(){
        return binding.rvAudioMembers.layoutManager as PageLayoutManager
    }


    /**
     * The same list object is passed to the adapter and refilled in place, never reassigned, and
     * both page listeners slice it by the visible index range.
     */
    internal val userList = Variant.newList()
    /**
     * Starts at -1, a width no laid-out view has, so the first global layout always counts as a
     * width change.
     */
    private var mWidth: Int = -1
    private var mAdapter: FunctionalAdapter<Variant>

    private val pagingScrollHelper: RecyclerViewPagingScrollHelper

    /**
     * Runs after every layout pass. A width change resizes the visible items and relays out the
     * grid, a pending list update snaps to the current page once, and the width is stored last so
     * the next pass compares against this one.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (mWidth != width) {
            updateChildOrientations()
            layoutManager.requestLayout()
        }

        if (pendingPageScroll) {
            val currentPage = layoutManager.currentPage
            pagingScrollHelper.scrollToPosition(currentPage)
            updatePageIndicator(currentPage)
            pendingPageScroll = false
        }

        mWidth = width
    }

    init {
        mAdapter = FunctionalAdapter(
            { itemView -> AudioMemberViewHolder(itemView) },
            R.layout.tmsdk_in_meeting_audios_item,
            userList
        )

        // Rows and columns come from resource integers that can differ by configuration, and
        // onConfigurationChanged reads them again.
        binding.rvAudioMembers.apply {
            // With no item animator, the full notifyDataSetChanged refreshes redraw items without
            // change animations.
            this.itemAnimator = null
            this.adapter = mAdapter
            val rows = resources.getInteger(BaseR.integer.tmsdk_in_meeting_audio_members_rows)
            val columns = resources.getInteger(BaseR.integer.tmsdk_in_meeting_audio_members_columns)
            this.layoutManager = AudioCenterPageLayoutManager(this@InMeetingAudiosView, this, rows, columns)
            this.setRecycledViewPoolMaxSize(0, 18)
        }
        // Built after the adapter and layout manager are set on the recycler view it wraps.
        pagingScrollHelper = RecyclerViewPagingScrollHelper(binding.rvAudioMembers).apply{
            this.setListener(AudioPagingListener(this@InMeetingAudiosView))
        }

        // Stays registered for the view's lifetime and is removed only in onDestroy.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        binding.pageIndicator.setCurrentPageDrawable(BaseR.drawable.tmsdk_indi_se)
        binding.pageIndicator.setOtherPageDrawable(BaseR.drawable.tmsdk_indi_unse)
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // The hosting activity is cast to ProviderCallback to bind the visibility provider, and
        // the observation runs in viewModelScope.
        val baseProvider = ProviderRegistry.Binder(AudioViewVisibilityProvider::class.java).bind(
            getBaseActivity(this) as ProviderCallback
        )
        // Only a value of 0 shows the audio view
        baseProvider.observe(viewModelScope) { visibility ->
            this@InMeetingAudiosView.visibility = if (visibility != null && visibility == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // After the new visibility is assigned, so a grid that appears reports its size.
            reportLayoutSize()
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // When the view is hidden, the size is reported later by the visibility observer instead.
        if (this.isViewVisible()) { // 第一次进来只需要看View有没有显示出来
            reportLayoutSize()
        }
    }

    @VMProperty(name = 697308895)
    fun onRequestFirstPageSize(value: Boolean) {
        if (this.isViewVisible()) {
            reportLayoutSize()
        }

    }

    /**
     * Both guards make every caller safe to call while hidden or detached; for a 2 by 3 grid it
     * sends the map rows 2.0, columns 3.0.
     */
    private fun reportLayoutSize() {
        if (this.isViewVisible() && isViewModelAttached) {
            viewModel.handle(
                1,
                Variant.ofMap(
                    "rows" to layoutManager.rows.toDouble(),
                    "columns" to layoutManager.columns.toDouble()
                )
            )
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Logs the calling stack minus its first three frames; a trace of three frames or fewer
        // logs null.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setVisibility = $visibility, trace = ${Thread.currentThread().stackTrace.toList().takeIf { it.size > 3 }?.let { it.subList(3, it.size) }}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Written by AudioCenterPageLayoutManager.onPageChanged as an inclusive range, and read by
     * both page listeners to slice userList.
     */
    internal var firstVisibleIndex: Int = 0
    internal var lastVisibleIndex: Int = 0

    /**
     * Set by each new user list and cleared by globalLayoutListener after the next layout.
     */
    private var pendingPageScroll: Boolean = false

    fun updatePageIndicator(page: Int) {
        val pageCount = layoutManager.pageCount
        // A single page passes zero pages: pageCount 1 gives (0, 0), while pageCount 3 on page 1
        // gives (3, 1).
        if (pageCount == 1) {
            binding.pageIndicator.setPages(0, 0)
        } else {
            binding.pageIndicator.setPages(pageCount, page)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onConfigurationChanged ${newConfig.orientation}", null, "unknown_file", "unknown_method", 0)
        }

        // Stored before the adapter refresh below, so the rebinds see the new orientation and
        // resize their holders.
        mOrientation = newConfig.orientation

        val layoutManager = binding.rvAudioMembers.layoutManager as CenterPageLayoutManager
        // Rows and columns are read again from the resources of the new configuration and reported
        // before the relayout.
        layoutManager.rows = resources.getInteger(BaseR.integer.tmsdk_in_meeting_audio_members_rows)
        layoutManager.columns = resources.getInteger(BaseR.integer.tmsdk_in_meeting_audio_members_columns)
        if (this.isViewVisible()) {
            reportLayoutSize()
        }
        layoutManager.requestLayout()

        mAdapter.notifyDataSetChanged()
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "width = $width", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Resizes only the children that are attached and visible, and records the orientation in each
     * holder so a later bind of that holder skips a second resize.
     */
    private fun updateChildOrientations() {
        val childCount = binding.rvAudioMembers.childCount

        for (i in 0 until childCount) {
            val child = binding.rvAudioMembers.getChildAt(i)
            if (child.visibility != View.VISIBLE) {
                continue
            }

            (binding.rvAudioMembers.getChildViewHolder(child) as AudioMemberViewHolder).let {
                (it.itemView as AudioItemView).updateSize()
                it.setOrientation(mOrientation)
            }
        }
    }

    @VMProperty(name = 1103456440)
    fun onAudioVmUserList(newValue: Variant.List, oldValue: Variant.List) {
        // Raised before the list is replaced, so the layout pass that follows the adapter refresh
        // finds it and snaps to the current page.
        pendingPageScroll = true
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "AudioVm_kUserIndexList $newValue", null, "unknown_file", "unknown_method", 0)
        }
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "AudioVm_kUserIndexList $oldValue", null, "unknown_file", "unknown_method", 0)
        }
        replaceUserList(newValue)
    }

    @VMProperty(name = 1144440150)
    fun setMaxPagePointCount(infos: Variant.Map) {
        // The map is handed to the indicator unchanged.
        binding.pageIndicator.setIndicatorInfo(infos)
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)

        // Only resume, stop and destroy are handled; every other event is ignored.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }
            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }
            else -> {}
        }
    }

    private fun onResume() {
        // Skipped while no view model is attached, so a resume before attachment does not mark the
        // view model visible.
        if (isViewModelAttached) {
            viewModel.setVisible(true)
        }
    }

    private fun onStop() {
        if (isViewModelAttached) {
            viewModel.setVisible(false)
        }
    }

    private fun onDestroy() {
        // Undoes the listener setup from init; the view is not expected to page after this.
        pagingScrollHelper.release()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun replaceUserList(list: Variant.List) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "size =  ${list.sizeDeprecated()}", null, "unknown_file", "unknown_method", 0)
        }
        // Clearing and refilling in place keeps the adapter's list object; with no diff computed,
        // the whole list is redrawn.
        userList.clear()
        userList.addAll(list)

        mAdapter.notifyDataSetChanged()
    }

    override fun interceptKeyEvent(ev: Int): Boolean {
        // The decision rests with the recycler view's shouldIntercept.
        return binding.rvAudioMembers.shouldIntercept(ev)
    }

    override val viewModelType get() = 181237408
}
