package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.api.VideoProvider
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.coroutineScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.widget.list.RecyclerPageViewLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.RecyclerViewPagingScrollHelper
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView
import androidx.core.view.children
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The paged gallery of the meeting's main video area. The core sends the big view, the tile list,
 * the own video's index and the second page's type; [VideoListBuilder] makes the list from them and
 * hands it back here with its diff. Header items (the big view pages) fill a page each, tiles fill
 * the pages after them, rows x columns a page.
 */
@WemeetModule(name = "video")
class InMeetingVideosRecyclerView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) :
    PoolSizeableRecyclerView(ctx, attrs, defStyleAttrs), MVVMView<StatefulViewModel>, VideoListHolder {

    interface Callback {
        fun onPageSelected(pageCount: Int, selectedIndex: Int)
        fun onLayoutTypeChanged(type: Int)
        val offsetProvider: InMeetingVideoContainer.OffsetProvider
    }

    companion object {
        private const val TYPE_TILE = 0
        private const val TYPE_HEADER = 1

        // The core's layout type, kept for the next meeting screen (a re-created activity).
        private var lastLayoutType = 0
    }

    override val viewModelType: Int get() = 519728976

    private var callback: Callback? = null
    private var collectVisibleVideoCallback: VideoProvider.CollectVisibleVideoCallback? = null

    private val rows = resources.getInteger(R.integer.tmsdk_in_meeting_video_members_rows)
    private val columns = resources.getInteger(R.integer.tmsdk_in_meeting_video_members_columns)

    override var currentList = CombinedVideoList<Variant>(emptyList(), emptyList(), 0, false, rows * columns, false)
        private set

    private var builder: VideoListBuilder? = null
    private val videoAdapter = VideoAdapter()
    private val pagingScrollHelper = RecyclerViewPagingScrollHelper(this)

    // Users bound to tiles whose view model is not attached yet (it follows the bind).
    private val pendingUsers = WeakHashMap<BaseVideoView, Variant>()
    private var selectedPage = 0

    /** The layout type the screen had before it was re-created; 3 is the custom layout. */
    val restoreLayoutType: Int
        get() = lastLayoutType

    init {
        itemAnimator = null
        layoutManager = VideoTileLayoutManager(rows, columns, this)
        adapter = videoAdapter
        pagingScrollHelper.setListener(object : RecyclerViewPagingScrollHelper.PageListener {
            override fun onPageSelected(position: Int) {
                selectPage(position)
            }

            override fun onPageSettled() {
                updateVisibleLater()
            }
        })
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setCollectVisibleVideoCallback(callback: VideoProvider.CollectVisibleVideoCallback?) {
        collectVisibleVideoCallback = callback
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // Dispatched, not immediate: the builder runs one update at a time and marks it running
        // only after launch returns.
        builder = VideoListBuilder(rows * columns, this, true, CoroutineScope(vm.coroutineScope.coroutineContext + Dispatchers.Main))
    }

    @VMProperty(name = 441290001)
    fun onBigViewChanged(bigView: Variant.Map) {
        builder?.setBigView(bigView)
    }

    @VMProperty(name = 441290002)
    fun onTileViewsChanged(tiles: Variant.List) {
        builder?.setTileViews(tiles)
    }

    /** {"self_index": Int, "self_stream_stick": Boolean}. */
    @VMProperty(name = 441290003)
    fun onSelfIndexChanged(info: Variant.Map) {
        builder?.setSelfIndexAndStick(info.getInt("self_index"), info.getBoolean("self_stream_stick"))
    }

    @VMProperty(name = 441290004)
    fun onSecondPageTypeChanged(type: Int) {
        builder?.setSecondPageType(type)
    }

    @VMProperty(name = 441290005)
    fun onLayoutTypeChanged(type: Int) {
        lastLayoutType = type
        callback?.onLayoutTypeChanged(type)
    }

    // VideoListHolder
    override fun isReady(): Boolean = adapter != null && isAttachedToWindow

    override fun submitList(list: CombinedVideoList<Variant>, result: DiffUtil.DiffResult) {
        currentList = list
        if (adapter != null) {
            result.dispatchUpdatesTo(videoAdapter)
        }
        // The selected page may be gone with the items that filled it.
        selectPage(selectedPage.coerceAtMost(pageCount() - 1).coerceAtLeast(0))
    }

    override fun attachLayout(lm: RecyclerPageViewLayoutManager) {
        if (lm !== layoutManager) layoutManager = lm
    }

    /** One page per header item, then the tiles' pages. */
    private fun pageCount(): Int {
        val perPage = currentList.videosPerPage.coerceAtLeast(1)
        return currentList.headerSize + (currentList.tileCount + perPage - 1) / perPage
    }

    private fun selectPage(page: Int) {
        selectedPage = page
        callback?.onPageSelected(pageCount(), page)
    }

    /** Back to the first page, laid out afresh (after a rotation). */
    fun resetLayout() {
        pagingScrollHelper.resetScroll()
        selectPage(0)
        requestLayout()
    }

    /** A tap on the floating small video brings the first page (the big view) back. */
    fun handleSmallVideoClick() {
        if (selectedPage != 0) {
            resetLayout()
        }
    }

    /**
     * Whether a drag of rawDeltaY belongs to the screen around the gallery: only while the gallery
     * is at the edge it would scroll toward.
     */
    fun shouldInterceptScroll(rawDeltaY: Int): Boolean {
        return !canScrollHorizontally(if (rawDeltaY > 0) -1 else 1)
    }

    /** Hidden: the tiles are dropped (their views and streams released) until [attachAdapter]. */
    fun detachAdapter() {
        adapter = null
    }

    fun attachAdapter() {
        if (adapter == null) {
            adapter = videoAdapter
        }
    }

    /** Shows the page on screen again after this layout pass. */
    fun updateVisibleLater() {
        post { selectPage(selectedPage) }
    }

    private fun applyPendingUser(view: View) {
        if (view is BaseVideoView && view.isViewModelAttached) {
            pendingUsers.remove(view)?.let { view.setUser(it) }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (pendingUsers.isNotEmpty()) post { children.forEach { applyPendingUser(it) } }
    }

    private inner class VideoAdapter : RecyclerView.Adapter<VideoHolder>() {
        override fun getItemCount(): Int = currentList.size

        override fun getItemViewType(position: Int): Int =
            if (position < currentList.headerSize) TYPE_HEADER else TYPE_TILE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {
            val layout = if (viewType == TYPE_HEADER) R.layout.tmsdk_video_big_video_item else R.layout.tmsdk_video_tile_item
            return VideoHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun onBindViewHolder(holder: VideoHolder, position: Int) {
            val item = currentList[position]
            val view = holder.itemView
            if (view is VideoViewAttachListener) {
                callback?.let { view.setRelayData(it.offsetProvider) }
            }
            if (view is InMeetingVideosSpeakerView) {
                // A header page: the speaker view shows the big view's user.
                item.asMap().getMap("big_view")?.let { view.bindUser(it) }
            } else if (view is BaseVideoView) {
                pendingUsers[view] = item
                applyPendingUser(view)
            }
        }
    }

    private class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
