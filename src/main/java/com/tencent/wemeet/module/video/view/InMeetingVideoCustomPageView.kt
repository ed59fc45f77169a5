/*
 * Shows one page of a video grid as a RecyclerView whose tiles, their kind and their rectangles
 * all come from the attached view model. setPage or setPageActive calls fetchPageItems, which
 * sends the page index to the view model and arms a one-shot layout listener; after the next
 * layout, updateFrameSize reports the measured size, but only when it changed. The view model
 * answers through onPageInfo, which turns each entry into a VideoItem, diffs it against the
 * current list and dispatches the changes; VideoLayoutManager then reads each tile's rect through
 * getItemRect. onFinishInflate must run before any of this, since the adapter and binding are set
 * there.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.video.binding.VideoPageBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.event.ItemClickEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.PipStateProvider
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.provider.bind
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.setVisible
import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "video")
class InMeetingVideoCustomPageView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(ctx, attrs, style), VideoLayoutManager.VideoLayoutListener, MVVMView<StatefulViewModel> {
    inner abstract class AbstractVideoViewHolder(itemView: View) :
        BindableViewHolder<VideoItem>(itemView) {
        override fun bindItem(i: Int, item: VideoItem) {
        }

        override fun onItemClick(i: Int, item: VideoItem) {
            // Every click posts the same ItemClickEvent on the default EventBus, whatever the item
            // or position.
            EventBus.getDefault().post(ItemClickEvent())
        }

        /**
         * Copies the user and stream ids shown by a visible video view back into the item's map,
         * then passes the item to the callback; with no callback set, nothing is handed on.
         */
        fun updateItemIds(i: Int, item: VideoItem) {
            val view = itemView
            var hasVideoView = false
            if (view is VideoCustomItemView) {
                hasVideoView = view.isVideoVisible()
                if (hasVideoView) {
                    item.id().set("GridVideoUserListFields_kStringUserInfoUserId", view.mUserId)
                    item.id().set("GridVideoUserListFields_kStringUserInfoStreamId", view.mStreamId)
                }
            }
            // Web tiles always reach the callback; video tiles only when their video is visible.
            if (item.viewType() == CustomVideoViewType.Web || hasVideoView) {
                callback?.handleItem(item, view, page)
            }
        }
    }

    /**
     * Keeps the base class's empty bindItem, so an empty slot shows nothing.
     */
    inner class EmptyViewHolder(itemView: View) : AbstractVideoViewHolder(itemView)
    inner class VideoViewHolder(itemView: View) : AbstractVideoViewHolder(itemView) {
        override fun bindItem(i: Int, item: VideoItem) {
            val view = itemView
            if (view is VideoCustomItemView) {
                view.setVideoItem(item.id().variant)
            }
        }

        /**
         * The first payload is the new Rect built by VideoDiffCallback.getChangePayload, so a
         * moved or resized tile is only resized, not rebound.
         */
        override fun bindPayloads(i: Int, item: VideoItem, payloads: List<Any>) {
            val view = itemView
            if (view is VideoCustomItemView) {
                val size = payloads[0] as Rect
                view.updateSize(size)
            }
        }

    }

    inner class WebViewHolder(itemView: View) : AbstractVideoViewHolder(itemView) {
        override fun bindItem(i: Int, item: VideoItem) {
            val view = itemView
            if (view is VideoCustomWebItemView) {
                // The view gets a copy, so later edits to the item's map do not reach it.
                val itemInfo = item.id().copy()
                view.updateRouterParams(itemInfo)
                // The detector is attached only once per view, so rebinding a reused web view
                // keeps its first listener.
                if (!view.isBindTouch()) {
                    val gestureDetector = GestureDetector(
                        context, WebItemGestureListener(this, i, this@InMeetingVideoCustomPageView)
                    )
                    view.setTouchListener(gestureDetector)
                }
            }
        }
    }

    /**
     * Set whenever the measured size differs from the last one sent, and cleared once the size has
     * been sent.
     */
    private var needsFrameUpdate = true
    /**
     * Holds the last measured size as "width:height", such as "1080:1920"; it starts empty, so the
     * first measurement always counts as a change.
     */
    private var lastFrameSize: String = ""
    private lateinit var adapter: LayoutBindableAdapter<VideoItem>
    private lateinit var binding: VideoPageBinding
    private var page: ServiceWorkerRequestLogger? = null
    private var callback: PageCallback? = null

    /**
     * Reads the adapter's current data, so it throws before onFinishInflate has set the adapter.
     */
    private val videoList: List<VideoItem>
        get() = adapter.data

    /**
     * False while no page is set.
     */
    private val isActive: Boolean
        get() = page?.isActive() ?: false

    private val isAttached: Boolean
        get() = isViewModelAttached()

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VideoPageBinding.bind(this)

        binding.customLayout.run {
            layoutManager = VideoLayoutManager(this@InMeetingVideoCustomPageView)
            this@InMeetingVideoCustomPageView.adapter = MainServiceConnection(this@InMeetingVideoCustomPageView)
            adapter = this@InMeetingVideoCustomPageView.adapter
            // With no view cache and no item animator, views that leave the screen go straight to
            // the pool, and diff updates take effect without animation.
            setItemViewCacheSize(0)
            itemAnimator = null
        }
    }

    fun setPage(page: ServiceWorkerRequestLogger, callback: PageCallback? = null) {
        this.page = page
        this.callback = callback
        // Without an attached view model this returns early, so the page's items are not
        // requested.
        fetchPageItems()
    }

    fun setPageActive(active: Boolean) {
        page?.setActive(active)
        fetchPageItems()
    }

    @VMProperty(name = 942078)
    fun onLoadingChange(info: Variant.Map) {
        logInfo("isRefreshAble = $isAttached, info = $info")
        // Updates that arrive while no view model is attached are dropped.
        if (!isAttached) return
        val map = info.copy()
        val isVisible = map.getBoolean("GridVideoLoadingViewFields_kBooleanVisible")
        val loadingStr = map.getString("GridVideoLoadingViewFields_kStringWording")
        // The loading view and the tile list are never shown together.
        binding.loadingView.setVisible(isVisible)
        binding.customLayout.setVisible(!isVisible)
        binding.wording.text = loadingStr
    }

    @VMProperty(name = 325921)
    fun onPageInfo(info: Variant.Map) {
        logInfo("isRefreshAble = $isAttached, page = $page , onPageInfo = $info")
        val pageInfo = info.copy()
        val pageIndex = pageInfo.get("page").asInt()
        // Updates for another page index are ignored; with no page set, the null index never
        // matches, so every update is dropped.
        if (page?.pageIndex() != pageIndex) return
        val items = pageInfo.get("items").copy().asList().map { item ->
            val map = item
            val userId = map.getString("GridVideoUserListFields_kStringUserInfoUserId")
            var viewType = CustomVideoViewType.Video
            // The kind is chosen per entry: an empty user id gives Empty, a non-empty web URL
            // gives Web, and anything else gives Video.
            if (userId.isEmpty()) {
                viewType = CustomVideoViewType.Empty
            } else if (map.getString("GridVideoUserListFields_kStringUserInfoWebUrl").isNotEmpty()) {
                viewType = CustomVideoViewType.Web
            }
            // ids
            map.set("user_id", map.get("GridVideoUserListFields_kStringUserInfoUserId"))
            map.set("stream_id", map.get("GridVideoUserListFields_kStringUserInfoStreamId"))
            // set metrics and assemble VideoItem
            map.set("width", map.getInt("GridVideoUserListFields_kIntegerUserInfoWidth"))
            map.set("height", map.getInt("GridVideoUserListFields_kIntegerUserInfoHeight"))
            VideoItem(viewType, map.copy())
        }
        val list = items.toMutableList()
        // The diff must be taken before the adapter's data is replaced, because videoList reads
        // that data.
        val diffResult = calcDiff(videoList, list)
        adapter.data = list
        diffResult.dispatchUpdatesTo(adapter)
        // The view model is told only while this page is active and still attached.
        if (isActive && isAttached) {
            viewModel.handle(839749, Variant.ofBoolean(true))
        }
    }

    private fun getUserId(item: VideoItem): String {
        return item.id().getString("GridVideoUserListFields_kStringUserInfoUserId")
    }

    private fun getStreamId(item: VideoItem): String {
        return item.id().getString("GridVideoUserListFields_kStringUserInfoStreamId")
    }

    private fun calcDiff(
        oldList: List<VideoItem>,
        newList: List<VideoItem>
    ): DiffUtil.DiffResult {
        // Move detection is off, so a tile that changes position shows up as a removal and an
        // insertion.
        return DiffUtil.calculateDiff(VideoDiffCallback(oldList, newList, this), false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // No re-measuring while the activity is in picture-in-picture mode
        if (context is InMeetingController) {
            (context.asActivity() as InMeetingController).getPipHelper().let {
                val isInPIPMode = it.isInPipMode()
                logInfo("isInPIPMode = $isInPIPMode")
                if (isInPIPMode) {
                    return
                }
            }
        }
        // A configuration change waits for the next layout pass before the new size is reported.
        observeLayout(MeasuredSizeType.Config)
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)

        // 监听PIP通知
        ProviderRegistry.Resolver(PipStateProvider::class.java)
            .resolve(getBaseActivity())
            .bind(getViewModelScope()) {
                logInfo("isInPIPMode = $it")
                // Only a true value skips the work; false or null arms the layout listener.
                if (it == true) return@bind
                observeLayout(MeasuredSizeType.Watch)
            }
    }

    private fun observeLayout(type: MeasuredSizeType) {
        logInfo("from type = $type")
        // Each call adds a new listener that removes itself after one layout. When several calls
        // land before the same layout, the later listeners see no size change and send nothing.
        viewTreeObserver.addOnGlobalLayoutListener(ViewTreeLayoutListener(this))
    }

    private fun updateFrameSize() {
        if (!isAttached) return
        val curFrameSize = "${this.measuredWidth}:${this.measuredHeight}"
        logInfo("page = $page , from lastFrameSize = $lastFrameSize to curFrameSize = $curFrameSize")
        // For example, a change from "1080:1920" to "1920:1080" sets the flag, while an equal
        // string keeps the flag's current value.
        if (curFrameSize != lastFrameSize) {
            lastFrameSize = curFrameSize
            needsFrameUpdate = true
        }
        if (!needsFrameUpdate) return
        val updateSize = Variant.newMap()
        updateSize.set(
            "GridVideoSetFrameSizeFields_kIntegerFrameSizeWidth",
            measuredWidth
        )
        updateSize.set(
            "GridVideoSetFrameSizeFields_kIntegerFrameSizeHeight",
            measuredHeight
        )
        logInfo("page = $page , updateSize = $updateSize")

        viewModel.handle(839176, updateSize)
        // The size is not sent again until it changes.
        needsFrameUpdate = false

    }


    private fun parseItemRect(map: Variant.Map): Rect {
        return map.let { item ->
            val left = item.getInt("GridVideoUserListFields_kIntegerUserInfoLeft")
            val top = item.getInt("GridVideoUserListFields_kIntegerUserInfoTop")
            val width = item.getInt("GridVideoUserListFields_kIntegerUserInfoWidth")
            val height = item.getInt("GridVideoUserListFields_kIntegerUserInfoHeight")
            // Width and height are turned into right and bottom edges; for example, left 10, top
            // 20, width 100 and height 50 give Rect(10, 20, 110, 70).
            Rect(left, top, left + width, top + height)
        }
    }

    /**
     * The layout manager asks for positions by adapter index, so i must be below videoList's size.
     */
    override fun getItemRect(i: Int): Rect {
        return parseItemRect(videoList[i].id())
    }

    private fun fetchPageItems() {
        logInfo("isRefreshAble = $isAttached , page: $page , itemCount = ${adapter.getItemCount()}")
        if (!isAttached) return
        observeLayout(MeasuredSizeType.Fetch)
        viewModel.handle(
            787587,
            Variant.ofInt(page!!.pageIndex())
        )
    }

    override val viewModelType get() = 519728975

    /**
     * Gives the same index-based lookup to code in this module; it throws for an index outside the
     * list.
     */
    internal fun itemAt(i: Int): VideoItem = videoList[i]

    /** Sends the page's size to the core after the next layout pass, once. */
    private inner class ViewTreeLayoutListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before doing any work, so each listener reports the size
            // only once.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            updateFrameSize()
        }
    }

    /** Tiles are the same for the same user and stream; their contents, for the same rect too. */
    private inner class VideoDiffCallback(
        private val oldList: List<VideoItem>,
        private val newList: List<VideoItem>,
        private val listener: VideoLayoutManager.VideoLayoutListener
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // A tile keeps its identity only while its view type, user id and stream id all stay
            // the same.
            return old.viewType() == new.viewType() && getUserId(old) == getUserId(new) && getStreamId(old) == getStreamId(new)
        }

        /**
         * Same identity with a different rect counts as a content change, which gets the new rect
         * as its payload.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            parseItemRect(oldList[oldItemPosition].id()) == parseItemRect(newList[newItemPosition].id())

        // The new rect, which the video holder applies as a size change (bindPayloads).
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any =
            parseItemRect(newList[newItemPosition].id())
    }
}
