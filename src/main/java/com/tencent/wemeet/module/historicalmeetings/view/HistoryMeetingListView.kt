/*
 * Shows a list of past meetings in a RecyclerView that sits inside two refresh gestures: this
 * layout handles pull-up loading, and an inner SwipeRefreshLayout handles pull-down refresh, and
 * both are passed on to the Callback. Callers send data through setMeetingList, which splits a
 * flat Variant.List into meeting rows and per-group selection states. They also call updateBanner,
 * which inserts or removes a banner row kept at position 0. The adapter picks a banner holder or a
 * meeting holder from each map's view_type, and the EasyListDecoration is given the same row list
 * after every change. Row clicks are turned from adapter positions back into each map's item_index
 * before they reach the Callback, and selectMode decides whether tapping a card opens it or
 * selects it.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.historicalmeetings.R as MeetingsR
import com.tencent.wemeet.module.historicalmeetings.databinding.HistoricalMeetingsListBannerBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.HistoricalMeetingsListItemBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.HistoricalMeetingsListViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.EasyListDecoration
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.ViewCacheHolder
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.SwipeUpRefreshLayout
import com.tencent.wemeet.sdk.util.BitmapCaptureUtil
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.R as UtilR
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

@WemeetModule(name = "historical_meetings")
class HistoryMeetingListView(
    context: Context, attrs: AttributeSet
) : SwipeUpRefreshLayout(context, attrs) {

    /**
     * Banner map last passed to showBanner, already tagged as a banner row; setMeetingList puts it
     * back at the top while bannerVisible is true, because replaceAll would otherwise drop it.
     */
    private var bannerDataMap: Variant.Map? = null

    /**
     * Events the view reports to its owner. Every index argument is the "item_index" value from a
     * row's data map, not an adapter position, so the owner can find the item in its own model
     * even when a banner shifts the positions.
     */
    interface Callback {
        fun onLoadMore()

        fun onRefresh()

        fun onItemOpen(itemIndex: Int)

        fun onItemSelect(itemIndex: Int)

        fun onItemDelete(itemIndex: Int)

        fun onBannerClick()

        fun onBannerCloseClick()

        fun onSelectionChanged(selectMode: Boolean, selected: Boolean)
    }

    /**
     * Works out whether the list moved between the start of a pull-up load and the arrival of its
     * data. The flag is set to true by begin, and any onScrolled callback clears it, so end
     * returns true only if no scroll event came in between.
     */
    private class ScrollListenerForLoadingMore : RecyclerView.OnScrollListener() {
        private var scrolled: Boolean = false
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolled = false
        }

        /**
         * Must be called before the load request is sent, so that scroll events arriving while the
         * request is pending clear the flag.
         */
        fun begin(recyclerView: RecyclerView) {
            scrolled = true
            recyclerView.addOnScrollListener(this)
        }

        /**
         * Safe to call when begin was never called: the flag is then false, so the result is
         * false, and removing a listener that is not registered has no effect.
         */
        fun end(recyclerView: RecyclerView): Boolean {
            val result = scrolled
            scrolled = false
            recyclerView.removeOnScrollListener(this)
            return result
        }
    }

    /**
     * Binds one meeting row and sends taps on the delete button, the card and the select box to
     * the Callback.
     */
    inner class MeetingCellViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {

        private val binding = HistoricalMeetingsListItemBinding.bind(itemView)

        private val cardBinding = binding.historyCardView.binding

        init {
            binding.historyDeletedView.setOnClickListener(::onCellClick)
            binding.historyCardView.setOnClickListener(::onCellClick)
            cardBinding.tvSelect.setOnClickListener(::onCellClick)
        }

        /**
         * The tapped view's id decides the event: the delete view reports a delete, the card opens
         * or selects depending on selectMode, and the select box always reports a select. If the
         * holder has no valid position, nothing is reported.
         */
        private fun onCellClick(v: View) {
            itemIndex(adapterPosition)?.let {
                when (v.id) {
                    MeetingsR.id.historyDeletedView ->
                        callback?.onItemDelete(it)

                    MeetingsR.id.historyCardView ->
                        cardOpen(it)

                    UtilR.id.tvSelect ->
                        callback?.onItemSelect(it)
                }
            }
        }

        private fun cardOpen(index: Int) {
            if (selectMode) {
                callback?.onItemSelect(index)
            } else {
                callback?.onItemOpen(index)
            }
        }

        /**
         * Row clicks that arrive through the holder's own click path follow the same
         * open-or-select rule as a tap on the card.
         */
        override fun onItemClick(position: Int, item: Variant.Map) {
            itemIndex(position)?.let {
                cardOpen(it)
            }
        }

        /**
         * Rows that carry "activity_info" show no meeting code, take their sponsor from
         * "activity_sponsor_text", and get a yellow flag with no start margin. Other rows show the
         * masked code, the creator and a green flag with a 13dp margin. The paid-meeting keys are
         * optional and default to hidden or empty.
         */
        override fun bindItem(position: Int, data: Variant.Map) {
            val hasActivityInfo = data.has("activity_info")

            // set whether it is the last one in the same group
            val lastLineVisible = data.getInt("line_type") == 0
            // "line_type" 0 marks the last row of a group, and only that row shows the end line.
            ViewUtils.setVisible(cardBinding.historyListEndLine, lastLineVisible)
            cardBinding.historyListStartLine.visibility = View.VISIBLE
            // set up meeting id
            cardBinding.tvMeetingCode.text =
                if (hasActivityInfo) {
                    ""
                } else {
                    data.getString("meeting_code_by_mask")
                }
            // meeting name
            cardBinding.tvTitle.text = data.getString("meeting_subject")
            // set up meeting time
            cardBinding.tvMeetingTime.text = data.getString("meeting_time_text")
            // Prompt for initiator or activity
            cardBinding.tvSponsor.text =
                if (hasActivityInfo) {
                    data.getString("activity_sponsor_text")
                } else {
                    data.getString("meeting_creator")
                }
            // Tag box
            cardBinding.tvMeetingTypeFlags.visibility =
                if (data.getBoolean("meeting_type_flags_visible")) View.VISIBLE else View.GONE
            cardBinding.tvMeetingTypeFlags.text = data.getString("meeting_type_flags_text")
            // The following logic is all about the tag box
            ViewUtils.setMarginStart(cardBinding.tvMeetingTypeFlags, if (hasActivityInfo) 0 else DimenUtil.dp2px(13))
            val flagBgDrawable = ContextCompat.getDrawable(
                context,
                if (hasActivityInfo) {
                    UtilR.drawable.tmsdk_wm_shape_activity_yellow
                } else {
                    UtilR.drawable.tmsdk_wm_shape_period_green
                }
            )
            cardBinding.tvMeetingTypeFlags.background = flagBgDrawable
            // Tag Box End
            // Meeting type display
            cardBinding.tvMeetingType.visibility =
                if (data.getBoolean("meeting_type_visible")) View.VISIBLE else View.GONE
            cardBinding.tvMeetingType.text = data.getString("meeting_type_text")
            // paid meeting icon
            val payIconVisible = if (data.has("meeting_pay_icon_visible")) {
                data.getBoolean("meeting_pay_icon_visible")
            } else {
                false
            }
            cardBinding.tvPayMeetingIcon.visibility = if (payIconVisible) View.VISIBLE else View.GONE
            cardBinding.tvPayMeetingIcon.text = if (data.has("pay_meeting_text")) {
                data.getString("pay_meeting_text")
            } else {
                ""
            }
            // Delete button
            binding.historyDeletedView.text = itemQuickDeleteText
            // Selection Box
            when (data.getInt("item_selected")) {
                1 -> {
                    cardBinding.tvSelect.run {
                        setRightCompoundDrawablesWithIntrinsicBounds(MeetingsR.drawable.tmsdk_historical_meetings_item_unchoose)
                        visibility = View.VISIBLE
                    }
                }
                2 -> {
                    cardBinding.tvSelect.run {
                        setRightCompoundDrawablesWithIntrinsicBounds(MeetingsR.drawable.tmsdk_historical_meetings_item_choosed)
                        visibility = View.VISIBLE
                    }
                }
            }
            // Width of the swipe-to-delete view
            itemView.setTag(-3, swipeDeleteWidth)
            // Runs after the selection switch, so outside select mode tvSelect is hidden even when
            // item_selected is 1 or 2.
            if (!selectMode) {
                cardBinding.selectMask.visibility = View.VISIBLE
                cardBinding.tvSelect.visibility = View.GONE
                binding.historyCardView.setBackgroundResource(UtilR.drawable.tmsdk_wm_selector_bg)
            } else {
                cardBinding.selectMask.visibility = View.GONE
                binding.historyCardView.setBackgroundColor(Color.WHITE)
                binding.historyCardView.isEnabled = true
            }
        }
    }

    /**
     * Binds the banner row: it loads a local image scaled to the banner's width and shows at most
     * one of two close buttons.
     */
    inner class MeetingItemBannerViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        private val binding = HistoricalMeetingsListBannerBinding.bind(itemView)

        override fun bindItem(position: Int, data: Variant.Map) {
            // Reads the holder's own data property rather than the data parameter. A missing
            // "visible" key leaves the banner's visibility unchanged.
            if (this.data.has("visible")) {
                ViewUtils.setVisible(binding.historyMeetingBanner, this.data.getBoolean("visible"))
            }

            if (this.data.has("background_img_local_path") &&
                this.data.getString("background_img_local_path").isNotEmpty()
            ) {
                // Int.MIN_VALUE marks a missing "close_button_position". In that case the block
                // that shows or hides the close buttons is skipped.
                val bannerDirection = if (this.data.has("close_button_position")) {
                    this.data.getInt("close_button_position")
                } else {
                    Int.MIN_VALUE
                }

                val canClose = if (this.data.has("show_close_btn")) {
                    this.data.getBoolean("show_close_btn")
                } else {
                    false
                }

                val path = this.data.getString("background_img_local_path")
                val activity = context.asActivity()
                // Nothing is loaded when the activity is gone or closing; the call only logs and
                // returns.
                if (activity == null || activity.isDestroyed || activity.isFinishing) {
                    LoggerHolder.log(4, LogTag.DEFAULT.name, "$this: activity destroyed", null, "unknown_file", "unknown_method", 0)
                } else {
                    // Runs as a later main-thread task. If the banner image has not been measured
                    // yet (width 0), or the path is blank, the whole row is hidden instead.
                    MainCoroutineScope.launch(Dispatchers.Main) {
                        val targetWidth = binding.ivBanner.measuredWidth
                        if (targetWidth <= 0 || path.isBlank()) {
                            ViewUtils.setVisible(itemView, false)
                            return@launch
                        }

                        // Decoding bounds only reads outWidth and outHeight from the file, without
                        // building a bitmap.
                        val options = BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                        }

                        BitmapCaptureUtil.decodeBounds(path, options)

                        // Scales the image to fill the banner's width and keep its aspect ratio.
                        // For example, a 540x200 file shown in a 1080px banner gives a ratio of
                        // 2.0, so it loads at 1080x400.
                        val scaleRatio: Float = targetWidth.toFloat() / options.outWidth
                        val mappingWidth = (options.outWidth * scaleRatio)
                        val mappingHeight = (options.outHeight * scaleRatio)
                        LoggerHolder.log(
                            6,
                            LogTag.DEFAULT.name,
                            "history meeting list view update banner width:$targetWidth bitmap width:${mappingWidth.toInt()} height:${mappingHeight.toInt()} scale:$scaleRatio",
                            null,
                            "unknown_file",
                            "unknown_method",
                            0
                        )
                        Glide.with(this@HistoryMeetingListView.context)
                            .load(File(path))
                            .override(mappingWidth.toInt(), mappingHeight.toInt())
                            .into(ImageViewTarget2(binding.ivBanner, 0).createTarget())
                        binding.ivBanner.setOnThrottleClickListener {
                            callback?.onBannerClick()
                        }
                        if (bannerDirection != Int.MIN_VALUE) {
                            if (canClose) {
                                // Position 2 uses ivClose2 and every other position uses ivClose;
                                // the other button is always hidden. Both buttons get a larger
                                // touch area and the same close callback.
                                if (bannerDirection == 2) {
                                    ViewUtils.setVisible(binding.ivClose2, true)
                                    ViewUtils.setVisible(binding.ivClose, false)
                                } else {
                                    ViewUtils.setVisible(binding.ivClose, true)
                                    ViewUtils.setVisible(binding.ivClose2, false)
                                }
                                binding.ivClose.expandTouchArea(40)
                                binding.ivClose2.expandTouchArea(40)
                                binding.ivClose.setOnThrottleClickListener {
                                    callback?.onBannerCloseClick()
                                }
                                binding.ivClose2.setOnThrottleClickListener {
                                    callback?.onBannerCloseClick()
                                }
                            } else {
                                ViewUtils.setVisible(binding.ivClose2, false)
                                ViewUtils.setVisible(binding.ivClose, false)
                            }
                        }
                    }
                }
            } else {
                // Runs when the map has no local image path or an empty one; the banner is hidden,
                // not left showing an old image.
                ViewUtils.setVisible(binding.historyMeetingBanner, false)
            }
        }
    }

    /**
     * Inflated into this layout while the object is being built, so the initializers and the init
     * block below can already use the binding.
     */
    val binding = HistoricalMeetingsListViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Throws if the RecyclerView's adapter is null or of another type; init sets it before any
     * other member reads it.
     */
    internal val adapterCasted: HistoryMeetingListAdapter
        get() = binding.rvHistoryMeetingList.adapter as HistoryMeetingListAdapter

    /**
     * Maps an adapter position to the row's "item_index". It returns null for NO_POSITION, for
     * negative positions and for positions above itemCount.
     */
    private fun itemIndex(position: Int): Int? {
        val adapter = adapterCasted
        if (position == RecyclerView.NO_POSITION || position < 0 || position > adapter.itemCount) return null
        return adapter.getItem(position).itemIndex
    }

    private val Variant.Map.itemIndex get() = getInt("item_index")

    /**
     * Copied from the last setMeetingList call. It decides whether a card tap selects or opens,
     * how rows are styled, and whether group select boxes are shown.
     */
    private var selectMode: Boolean = false

    /**
     * Selection state of each group, keyed by the group entry's item_index as a string. Meeting
     * rows carry the same string in their "tag", and sharedDateViewSetup looks it up from there.
     */
    private val selectionStates: HashMap<String, Int> = HashMap()

    internal var callback: Callback? = null

    private val scrollListener = ScrollListenerForLoadingMore()

    private var itemQuickDeleteText = ""

    internal var bannerVisible: Boolean = false

    private var isBannerShown: Boolean = false

    /**
     * True while emptyObserver is registered on the adapter. It keeps onFinishInflate and
     * onAttachedToWindow from registering it twice and lets onDetachedFromWindow unregister it
     * only once.
     */
    private var bindViewObserver: Boolean = false

    private val swipeDeleteWidth = resources.getDimensionPixelSize(R.dimen.tmsdk_core_common_meeting_item_swipe_delete_view_width)
    /**
     * Must be declared above the init block, because setupRefreshStyle reads it there. Also used
     * to scroll the list after a pull-up load.
     */
    private val refreshContainerMoveDownDistance = resources.getDimensionPixelSize(R.dimen.tmsdk_core_common_swipe_up_refresh_loading_bottom_height)
    private val emptyObserver = HistoryMeetingListEmptyObserver(this)

    /**
     * The outer layout drives the pull-up (load more) gesture, while refreshLayout is the inner
     * pull-down container.
     */
    private val loadMoreLayout: SwipeUpRefreshLayout get() = this

    private val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshContainer

    /**
     * Returns whether the list can still scroll in the positive direction, that is, whether more
     * rows lie below what is visible.
     */
    override fun canChildScrollUp(): Boolean {
        return binding.rvHistoryMeetingList.canScrollVertically(1)
    }

    /**
     * Runs after the constructor, so the adapter set in init already exists when emptyObserver is
     * registered here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.rvHistoryMeetingList.addOnScrollListener(HistoryMeetingListScrollListener())
        adapterCasted.registerAdapterDataObserver(emptyObserver)
        bindViewObserver = true
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setItemQuickDeleteText(text: String) {
        itemQuickDeleteText = text
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreLayout.isEnabled = enabled
    }

    fun setRefreshEnabled(enabled: Boolean) {
        refreshLayout.isEnabled = enabled
    }

    /**
     * Turns the flat list into the rows to display and refills outputSelections. Rows with
     * item_type 1 are kept and tagged with their group_index as a string. Rows with item_type 0
     * only record item_selected under their item_index. Other types are dropped. For example,
     * {item_type 0, item_index 3, item_selected 2} sets "3" to 2, and {item_type 1, group_index 3}
     * becomes a row tagged "3".
     */
    private fun createMeetingListDataItems(
        list: Variant.List,
        outputSelections: HashMap<String, Int>
    ): List<Variant.Map> {
        // Cleared first, so groups that are missing from the new list leave no old selection state
        // behind.
        outputSelections.clear()
        val outputItems = ArrayList<Variant.Map>()
        for (item in list) {
            val itemMap = item.asMap().copy()
            when (itemMap.get("item_type").asInt()) {
                // Meeting item, tagged with the index of its group
                1 -> {
                    itemMap.set("tag", itemMap.getInt("group_index").toString())
                    outputItems.add(itemMap)
                }
                // Group entry, only its selection state is kept
                0 -> {
                    val itemId = itemMap.getInt("item_index").toString()
                    outputSelections[itemId] = itemMap.getInt("item_selected")
                }
            }
        }
        return outputItems
    }

    /**
     * Replaces all rows. It ends both refresh spinners, stores the new selectMode, puts back the
     * stored banner if one is showing, then gives the same list to both the adapter and the
     * decoration so they stay in step.
     */
    fun setMeetingList(meetingList: Variant.List, selectMode: Boolean) {
        // Mark list refresh finished
        loadMoreLayout.isRefreshing = false
        refreshLayout.isRefreshing = false
        // whether to display the check box
        decoration.setSelectMode(selectMode)
        this.selectMode = selectMode
        // Convert to List<Map>
        val items = createMeetingListDataItems(meetingList, selectionStates)
        val displayItems = ArrayList<Variant.Map>()
        var paddingTop = resources.getDimensionPixelSize(MeetingsR.dimen.tmsdk_historical_meetings_list_padding_top)
        // With a banner at the top, the list has no top padding; otherwise it uses the default
        // list padding.
        if (bannerVisible) {
            bannerDataMap?.let {
                displayItems.add(it)
                paddingTop = 0
            }
        }
        displayItems.addAll(items)

        binding.rvHistoryMeetingList.setPadding(0, paddingTop, 0, 0)

        // Set list data to list
        adapterCasted.replaceAll(displayItems)
        // Set to list page configuration data
        decoration.setData(displayItems)
        // Scroll list if last scroll by bottom loading
        if (scrollListener.end(binding.rvHistoryMeetingList)) {
            binding.rvHistoryMeetingList.scrollBy(0, refreshContainerMoveDownDistance)
        }
    }

    /**
     * A missing "visible" key counts as false, so the banner is removed.
     */
    fun updateBanner(data: Variant.Map) {
        this.bannerVisible = if (data.has("visible")) {
            data.getBoolean("visible")
        } else {
            false
        }
        if (this.bannerVisible) {
            showBanner(data.copy())
        } else {
            dismissBanner()
        }
    }

    /**
     * Marks the map as view_type 2 so the adapter builds a banner holder, and tags it
     * "tag_without_decoration". If a banner already sits at position 0, it is replaced in place;
     * otherwise the new banner is put in front of the current rows.
     */
    private fun showBanner(banner: Variant.Map) {
        if (BaseSDKContext.instance.isFeatureEnabled) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "history meeting list view show banner ", null, "unknown_file", "unknown_method", 0)
        }
        binding.rvHistoryMeetingList.setPadding(0, 0, 0, 0)
        // The banner item is drawn without decoration
        banner.set("view_type", 2)
        banner.set("tag", "tag_without_decoration")

        val items = ArrayList<Variant.Map>()
        val oldItems = adapterCasted.data
        // When the current banner is already displayed and exists in the list
        if (isBannerShown && oldItems.isNotEmpty()) {
            // when the banner has been added to the list
            if (isBannerMap(oldItems[0])) {
                // Writes the new banner straight into the adapter's data list. The items list
                // stays empty here, so the addAll below copies the updated data, including the new
                // banner, exactly once.
                oldItems[0] = banner
            } else {
                items.add(banner)
            }
        } else {
            items.add(banner)
        }
        items.addAll(adapterCasted.data)

        adapterCasted.replaceAll(items)
        decoration.setData(adapterCasted.data)

        this.bannerVisible = true
        this.bannerDataMap = banner
        isBannerShown = true
    }

    /**
     * Removes position 0 only when that row carries the banner tag. An empty list, or a first row
     * with no tag or another tag, leaves the list and the banner state unchanged.
     */
    private fun dismissBanner() {
        if (BaseSDKContext.instance.isFeatureEnabled) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "history meeting list view dismiss banner}", null, "unknown_file", "unknown_method", 0)
        }
        val data = adapterCasted.data
        if (data.isEmpty()) {
            return
        }
        val itemData = data[0]
        if (!itemData.has("tag")) {
            return
        }

        if (itemData.getString("tag") == "tag_without_decoration") {
            adapterCasted.removeItem(0)
            decoration.setData(adapterCasted.data)
            val paddingTop = resources.getDimensionPixelSize(MeetingsR.dimen.tmsdk_historical_meetings_list_padding_top)
            binding.rvHistoryMeetingList.setPadding(0, paddingTop, 0, 0)
            this.bannerVisible = false
            this.bannerDataMap = null
            isBannerShown = false
        }
    }

    /**
     * Both the banner tag and view_type 2 must be present. A row that has only one of them does
     * not count as a banner.
     */
    internal fun isBannerMap(itemData: Variant.Map): Boolean {
        val hasBannerTag = itemData.has("tag") && itemData.getString("tag") == "tag_without_decoration"
        val hasBannerViewType = itemData.has("view_type") &&
            itemData.getInt("view_type") == 2
        return hasBannerTag && hasBannerViewType
    }

    /**
     * Registers the empty-state observer again when the view is attached after an earlier detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!bindViewObserver) {
            adapterCasted.registerAdapterDataObserver(emptyObserver)
            bindViewObserver = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only an observer registered in onFinishInflate or onAttachedToWindow is unregistered.
        // This keeps the call from running twice.
        if (bindViewObserver) {
            adapterCasted.unregisterAdapterDataObserver(emptyObserver)
            bindViewObserver = false
        }
        // Clears the banner state on detach, so after reattaching no banner is put back until
        // updateBanner is called again.
        bannerVisible = false
        bannerDataMap = null
        isBannerShown = false
    }

    /**
     * Sets the look of the pull-up spinner. The negative end target makes the circle stop
     * refreshContainerMoveDownDistance above its resting point.
     */
    private fun setupRefreshStyle() {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.tmsdk_main_theme_blue))
        progressDrawable.strokeWidth = resources.getDimension(R.dimen.tmsdk_core_common_swipe_up_refresh_stroke_width)
        setCenterRadius(resources.getDimension(R.dimen.tmsdk_core_common_swipe_up_refresh_center_radius))
        circleView.background = null
        setDistanceToPullCircleUp(resources.getDimensionPixelSize(R.dimen.tmsdk_core_common_swipe_up_refresh_circle_margin_top))
        setProgressViewEndTarget(false, -refreshContainerMoveDownDistance)
    }

    inner class HistoryMeetingListAdapter : LayoutBindableAdapter<Variant.Map>() {

        /**
         * Maps with no "view_type" are meeting rows (type 1).
         */
        override fun getItemViewType(position: Int): Int {
            val itemData = data[position]
            return if (itemData.has("view_type")) {
                itemData.getInt("view_type")
            } else {
                1
            }
        }

        /**
         * Type 2 builds the banner holder; every other type builds a meeting cell.
         */
        override fun createHolder(params: ViewCreateParams, viewType: Int): BindableViewHolder<Variant.Map> {
            return when (viewType) {
                2 -> MeetingItemBannerViewHolder(
                    params.inflate2(MeetingsR.layout.tmsdk_wm_historical_meetings_list_item_banner)
                )

                else -> MeetingCellViewHolder(
                    params.inflate2(MeetingsR.layout.tmsdk_historical_meetings_list_cell)
                )
            }
        }
    }

    /**
     * Fills a group header from a row's date fields. The date, year and select-title views must
     * exist in the header layout, because the !! casts throw otherwise. In select mode, the
     * group's state is looked up by the row's tag: 1 shows the empty box, 3 the partly checked box
     * and 2 the checked box, while any other value leaves the title as it was.
     */
    internal fun sharedDateViewSetup(holder: ViewCacheHolder, data: Variant.Map) {
        val tvDate = holder.findView(MeetingsR.id.tvDate)!! as TextView
        val tvYear = holder.findView(MeetingsR.id.tvYear)!! as TextView
        val tvSelectTitle = holder.findView(MeetingsR.id.tvSelectTitle)!! as TextView
        tvDate.text = data.getString("meeting_date")
        tvYear.text = data.getString("meeting_year")

        if (!selectMode) {
            tvSelectTitle.visibility = View.GONE
            return
        }

        val selection = selectionStates[data.getString("tag")]

        tvSelectTitle.run {
            when (selection) {
                1 -> {
                    setRightCompoundDrawablesWithIntrinsicBounds(MeetingsR.drawable.tmsdk_historical_meetings_item_unchoose)
                    visibility = View.VISIBLE
                }

                3 -> {
                    setRightCompoundDrawablesWithIntrinsicBounds(MeetingsR.drawable.tmsdk_historical_meetings_item_partial_choose)
                    visibility = View.VISIBLE
                }

                2 -> {
                    setRightCompoundDrawablesWithIntrinsicBounds(MeetingsR.drawable.tmsdk_historical_meetings_item_choosed)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Starts tracking scrolls before asking the owner for more, so setMeetingList can tell whether
     * the list moved while the load was pending.
     */
    private fun loadMore() {
        scrollListener.begin(binding.rvHistoryMeetingList)
        callback?.onLoadMore()
    }

    private fun refresh() {
        callback?.onRefresh()
    }

    /**
     * Runs after the initializers above it and before the decoration below it, so nothing in this
     * block may use decoration.
     */
    init {
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.tmsdk_meeting_detail_background_color, null))
        setupRefreshStyle()
        loadMoreLayout.setOnRefreshListener { loadMore() }
        refreshLayout.setOnRefreshListener { refresh() }
        binding.rvHistoryMeetingList.adapter = HistoryMeetingListAdapter()
    }

    /**
     * Added both as a decoration and as a touch listener, so header taps reach
     * HistoryMeetingListItemListener, which draws headers from the title layout.
     */
    private val decoration = EasyListDecoration.Builder<Variant.Map>(context)
        .withDefaults().setItemListener(
            HistoryMeetingListItemListener(this, MeetingsR.layout.tmsdk_historical_meetings_list_item_title)
        ).build().also {
            binding.rvHistoryMeetingList.run {
                addItemDecoration(it)
                addOnItemTouchListener(it)
            }
        }

    fun setDragEnabled(enable: Boolean) {
        binding.rvHistoryMeetingList.setDragEnable(enable)
    }

    /**
     * Works only in select mode. The id is parsed as an integer (for example, a group tag "3"
     * becomes 3), and a non-numeric id is ignored.
     */
    internal fun selectItemById(id: String) {
        if (selectMode) {
            id.toIntOrNull()?.let { callback?.onItemSelect(it) }
        }
    }

    companion object
}
