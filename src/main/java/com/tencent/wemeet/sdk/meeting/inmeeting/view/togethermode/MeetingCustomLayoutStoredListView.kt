/*
 * Runs the together-mode scene picker: a large preview image, an apply button, and two switchable
 * lists of scenes (all and recent). The view model pushes data in through the @VMProperty methods:
 * list contents, downloaded item images, corner icons, the preview image and UI texts. The view
 * sends selections, tab switches and the apply request back through getViewModel().handle.
 * Selection is held as one position per list plus selectedItemId, and onImageUpdated uses that id
 * to drop previews for other items. Positions, tab and tooltip survive configuration changes, and
 * layout managers switch between a portrait grid and a landscape strip.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.togethermode

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.getDrawableCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.Variant.List
import com.tencent.wemeet.sdk.appcommon.Variant.Map
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.base.widget.list.GridLayoutManagerCompat
import com.tencent.wemeet.sdk.base.widget.list.HorizontalLayoutManager
import com.tencent.wemeet.sdk.binding.ItemTogetherBinding
import com.tencent.wemeet.sdk.binding.TogetherLayoutBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingComponent
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.R as ImagePickerR
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.SpaceItemDecoration
import com.tencent.wemeet.sdk.view.isVisible
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

@WemeetModule(name = "app")
class MeetingCustomLayoutStoredListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle),
    ValueAnimator.AnimatorUpdateListener,
    MVVMStatefulView, InMeetingComponent {

    /**
     * Runs 0 to 1 over 300 ms with this view as its update listener. At 0 the header and bottom
     * panel sit in place; at 1 both are pushed fully off screen.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 300
        addUpdateListener(this@MeetingCustomLayoutStoredListView)
    }

    /**
     * Ties this view to an app-side view model; getViewModel and isViewModelAttached below resolve
     * through this metadata.
     */
    override val viewModelMetadata get() = ViewModelMetadata.ofApp(126)

    companion object {
        // Kept in the companion object, so it is shared by every instance and outlives recreation
        // of the view. It only flips on landscape taps and decides whether the next tap plays the
        // enter or the exit animation.
        private var expanded: Boolean = false

        /**
         * 当当前选中图片ID为空的时候的特殊选中ID
         */
        private val emptySelectedId = "empty"
    }


    /**
     * Example: header bottom 120, view height 800, panel top 600, value 0.5 gives a header
     * translation of -60 and a content translation of +100. When the layout has no clBottomPanel,
     * the content translation is 0 and only the header moves.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animator.animatedValue as Float
        val headerTranslation: Float = -value * binding.headerView.bottom
        val contentTranslation = value * (binding.clBottomPanel?.let { height - it.top } ?: 0)
        setHeaderTranslation(headerTranslation)
        setContentTranslation(contentTranslation)
    }

    private fun playEnterAnimation() {
        animator.start()
    }

    /**
     * end() snaps a running enter animation to its final value, so reverse() always plays from
     * fully hidden back to 0.
     */
    private fun playExitAnimation() {
        animator.removeAllListeners()
        animator.end()
        animator.addUpdateListener(this@MeetingCustomLayoutStoredListView)
        animator.reverse()
    }

    /**
     * lateinit, so reading it before onFinishInflate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TogetherLayoutBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = TogetherLayoutBinding.bind(this)
        // The back arrow closes the hosting activity rather than only this view.
        binding.ivLeft.setOnThrottleClickListener { getActivity().finish() }
        // Sends whatever selectedItemId holds at tap time: a real id, the "empty" marker, or a
        // blank string when the last selected map had no id key.
        binding.tvApply.setOnThrottleClickListener {
            if (isViewModelAttached) getViewModel().handle(
                715501,
                Variant.ofString(selectedItemId)
            )
        }
        // Taps on the preview do nothing in portrait. In landscape each tap flips the shared
        // expanded flag and animates toward the new state.
        binding.clDefaultImage.setOnThrottleClickListener {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                expanded = !expanded
                if (expanded) playEnterAnimation() else playExitAnimation()
            }
        }
        // With item animators off, the full clear-and-insert refreshes in onListChanged and
        // onHistoryListChanged redraw without change animations.
        binding.rvAllTogetherSenceList.run {
            itemAnimator = null
            adapter = allTogetherAdapter
        }
        // The recent list starts hidden, so currentSenseType reads ALL_TOGETHER until a tab is
        // switched.
        binding.rvRecentTogetherSenceList.run {
            itemAnimator = null
            setVisible(false)
            adapter = recentTogetherAdapter
        }
        // Runs after the adapters are attached; onConfigurationChanged repeats it whenever
        // orientation changes.
        updateLayoutManagers(resources.configuration)
        // The tab row stays hidden until onHistoryListChanged receives a non-empty history.
        binding.llTogetherControlTops.setVisible(false)


        binding.tvAllSence.setOnThrottleClickListener { updateTabState(SenseType.ALL_TOGETHER) }
        binding.tvRecentSence.setOnThrottleClickListener { updateTabState(SenseType.RECENT_TOGETHER) }


        // On API 23 and later the activity content is laid out behind the system bars, with stable
        // insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }


    }

    /**
     * A value of -1 means no selection in that list. onListChanged and onHistoryListChanged set it
     * from the first item with state 1, and the holders' onItemSelected set it on taps.
     */
    private var singleSelectPos: Int = -1
    private var recentSelectPos: Int = -1

    /**
     * The keys written here must match the ones read in onRestoreInstanceState. The tab is stored
     * as SenseType.id.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("single_select_pos_on_config_changed", singleSelectPos)
        outState.putInt("recent_select_pos_on_config_changed", recentSelectPos)
        outState.putInt("scene_type_config_changed", currentSenseType.id)
        outState.putString("tool_tips_text", binding.tvToolTips.text.toString())
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so an absent scene type restores as ALL_TOGETHER.
     * The tab is restored first. The saved row is then re-selected through handleItemClick, which
     * also reports the id to the view model.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        singleSelectPos = savedInstanceState.getInt("single_select_pos_on_config_changed")
        recentSelectPos = savedInstanceState.getInt("recent_select_pos_on_config_changed")
        binding.tvToolTips.text = savedInstanceState.getString("tool_tips_text")
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "onResotreInstanceState: $singleSelectPos", null,
            "unknown_file", "unknown_method", 0
        )
        val type = when (savedInstanceState.getInt("scene_type_config_changed")) {
            SenseType.ALL_TOGETHER.id -> SenseType.ALL_TOGETHER
            SenseType.RECENT_TOGETHER.id -> SenseType.RECENT_TOGETHER
            else -> null
        }
        if (type != null) {
            updateTabState(type)
        }
        // Looks a row up only when the position is set and inside the current data. Example: 5
        // items with position 2 yields item 2, while position 5 or -1 yields null and nothing is
        // re-selected.
        val bySingleSelects = allTogetherAdapter.data.takeIf { allTogetherAdapter.data.size > singleSelectPos && singleSelectPos != -1 }
            ?.get(singleSelectPos)
        val byRecentSelects =
            recentTogetherAdapter.data.takeIf { recentTogetherAdapter.data.size > recentSelectPos && recentSelectPos != -1 }
                ?.get(recentSelectPos)
        when (type) {
            SenseType.ALL_TOGETHER -> bySingleSelects?.let { handleItemClick(bySingleSelects) }
            SenseType.RECENT_TOGETHER -> byRecentSelects?.let {
                handleItemClick(
                    byRecentSelects
                )
            }
            else -> LoggerHolder.log(
                1, LogTag.DEFAULT.name, "unknown $type", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }

    /**
     * Unlike the holders' onItemSelected, this updates only selectedItemId and the view model.
     * Tooltip, loading indicator and row highlight are left as they are.
     */
    private fun handleItemClick(map: Map) {
        updateSelectedId(map)
        if (isViewModelAttached) getViewModel().handle(
            672707,
            Variant.ofString(
                map.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataId")
            )
        )
    }

    /**
     * 更新选中图片ID [selectedItemId]
     *
     * @param map INIT_ITEM_DATAS 或者 INIT_HISTORY_LIST_DATA 类型数据
     */
    private fun updateSelectedId(map: Map) {
        // Example: an id "abc" gives "abc", a present but empty id gives the "empty" marker, and a
        // map with no id key gives a blank string. A blank selectedItemId turns off the preview
        // filter in onImageUpdated.
        selectedItemId = if (map.has("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataId")) {
            if (map.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataId")
                    .isEmpty()
            ) emptySelectedId else map.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataId")
        } else {
            ""
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, selectedItemId, null, "unknown_file", "unknown_method", 0)
    }

    /**
     * The blank start value means onImageUpdated accepts any preview until something is selected.
     */
    private var selectedItemId = ""

    /**
     * Both lists share one item layout and differ only in holder type. Stable ids are item
     * positions; see TogetherAdapter.
     */
    private val allTogetherAdapter = TogetherAdapter(
        { itemView -> AllTogetherViewHolder(itemView) },
        R.layout.tmsdk_layout_item_together_mode
    ).apply { setHasStableIds(true) }

    private val recentTogetherAdapter = TogetherAdapter(
        { itemView -> RecentTogetherViewHolder(itemView) },
        R.layout.tmsdk_layout_item_together_mode
    ).apply { setHasStableIds(true) }


    /**
     * Compares against the visible list before changing anything, so the view model hears only
     * about real switches. A restore that reselects the current tab sends nothing. The selected
     * tab gets white text and the selected background, while the other gets the normal color and
     * no background.
     */
    private fun updateTabState(type: SenseType) {
        if (type != currentSenseType) {
            notifyTabChanged(type)
        }
        when (type) {
            SenseType.ALL_TOGETHER -> {
                binding.rvAllTogetherSenceList.setVisible(true)
                binding.rvRecentTogetherSenceList.setVisible(false)
                binding.tvAllSence.setTextColor(Color.WHITE)
                binding.tvRecentSence.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.tmsdk_together_mode_normal
                    )
                )
                binding.allSenceTab.setBackgroundResource(R.drawable.tmsdk_bg_together_tab_selected)
                binding.recentSenceTab.setBackgroundResource(0)
            }
            SenseType.RECENT_TOGETHER -> {
                binding.rvAllTogetherSenceList.setVisible(false)
                binding.rvRecentTogetherSenceList.setVisible(true)
                binding.tvRecentSence.setTextColor(Color.WHITE)
                binding.tvAllSence.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.tmsdk_together_mode_normal
                    )
                )
                binding.recentSenceTab.setBackgroundResource(R.drawable.tmsdk_bg_together_tab_selected)
                binding.allSenceTab.setBackgroundResource(0)
            }
        }
    }

    /**
     * Sends 0 for ALL_TOGETHER and 1 otherwise, the same values as SenseType.id.
     */
    private fun notifyTabChanged(type: SenseType) {
        if (isViewModelAttached) getViewModel().handle(
            1044692,
            Variant.ofInt(
                if (type == SenseType.ALL_TOGETHER) 0 else 1
            )
        )
    }

    /**
     * No separate field holds the tab; it is read from which list is visible. Anything that
     * changes list visibility therefore changes this value too.
     */
    private val currentSenseType
        get() = if (binding.rvAllTogetherSenceList.isVisible) {
            SenseType.ALL_TOGETHER
        } else {
            SenseType.RECENT_TOGETHER
        }


    /**
     * Rebuilds layout managers on rotation, so the grid and the strip swap without recreating the
     * view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutManagers(newConfig)
    }

    private fun updateLayoutManagers(configuration: Configuration) {
        // Spacing from an earlier landscape pass goes first, so it neither piles up nor stays in
        // the portrait grid.
        binding.rvAllTogetherSenceList.run { while (itemDecorationCount > 0) removeItemDecorationAt(0) }
        binding.rvRecentTogetherSenceList.run { while (itemDecorationCount > 0) removeItemDecorationAt(0) }
        // Portrait uses a vertical grid of 6 columns on large screens and 3 otherwise. Landscape
        // uses a horizontal strip with 8 units of spacing between items.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val spanCount = if (SplitWindowManager.instance.isLargeScreen()) 6 else 3
            binding.rvAllTogetherSenceList.layoutManager = GridLayoutManagerCompat(context, spanCount, RecyclerView.VERTICAL, false)
            binding.rvRecentTogetherSenceList.layoutManager = GridLayoutManagerCompat(context, spanCount, RecyclerView.VERTICAL, false)
        } else {
            binding.rvAllTogetherSenceList.run {
                layoutManager = HorizontalLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(SpaceItemDecoration(8, context))
            }
            binding.rvRecentTogetherSenceList.run {
                layoutManager = HorizontalLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(SpaceItemDecoration(8, context))
            }
        }
    }

    /**
     * Negative values lift the header upward, out of view.
     */
    private fun setHeaderTranslation(translation: Float) {
        binding.headerView.translationY = translation
    }

    /**
     * clBottomPanel is nullable, so layouts without it simply ignore the content translation.
     */
    private fun setContentTranslation(translation: Float) {
        binding.clBottomPanel?.translationY = translation
    }


    /**
     * Reads the current resources configuration rather than a cached value, so it reflects the
     * latest rotation.
     */
    private fun getOrientation(): Int {
        return resources.configuration.orientation
    }


    /**
     * Replaces the whole recent list. In portrait the scene list's top offset is 90 dp when
     * history exists and 40 dp when it is empty. The tab row appears only when history exists.
     */
    @VMProperty(name = 303811)
    fun onHistoryListChanged(data: List) {
        val notEmpty = data.isNotEmpty()
        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT)
            binding.sceneListContainer.setTopOffset(DisplayUtil.dp(if (notEmpty) 90f else 40f))
        binding.llTogetherControlTops.setVisible(notEmpty)
        val oldSize = recentTogetherAdapter.data.size
        recentTogetherAdapter.data.clear()
        // Removal is reported for the old size before any re-adding, so the adapter's count
        // matches each notification.
        recentTogetherAdapter.notifyItemRangeRemoved(0, oldSize)
        for ((i, v) in data.withIndex()) {
            val item = v.asMap()
            recentTogetherAdapter.data.add(item.copy())
            // Only the first state-1 item counts, and only while nothing is selected. Example:
            // states [0, 1, 1] with no selection pick position 1 and its tooltip, and item 2 is
            // ignored. An existing selection is kept even if the new list differs.
            if (item.getInt("MeetingCustomLayoutStoredListInitItemDatasFields_kIntegerItemDataState") == 1 && recentSelectPos == -1) {
                recentSelectPos = i
                binding.tvToolTips.text =
                    item.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataToolTip")
            }
        }
        recentTogetherAdapter.notifyItemRangeInserted(0, recentTogetherAdapter.data.size)
    }

    /**
     * Same refresh as onHistoryListChanged, for the all-scenes list. Every state-1 index is
     * logged, but only the first one sets the position and tooltip, and only while singleSelectPos
     * is -1.
     */
    @VMProperty(name = 584108)
    fun onListChanged(data: List) {
        val oldSize: Int = allTogetherAdapter.data.size
        allTogetherAdapter.data.clear()
        allTogetherAdapter.notifyItemRangeRemoved(0, oldSize)
        for ((i, v) in data.withIndex()) {
            val item = v.asMap()
            allTogetherAdapter.data.add(item.copy())
            if (item.getInt("MeetingCustomLayoutStoredListInitItemDatasFields_kIntegerItemDataState") == 1) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "onListChanged: $i", null, "unknown_file", "unknown_method", 0)
                if (singleSelectPos == -1) {
                    singleSelectPos = i
                    binding.tvToolTips.text =
                        item.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataToolTip")
                }
            }
        }
        allTogetherAdapter.notifyItemRangeInserted(0, allTogetherAdapter.data.size)
    }

    /**
     * 更新 tab角标 接口
     */
    @VMProperty(name = 831583)
    fun onCornerDownloaded(data: Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        applyCornerIcon(allTogetherAdapter, data)
        applyCornerIcon(recentTogetherAdapter, data)
    }

    /**
     * Matches rows by item id and stores the downloaded path under the corner-icon-path key that
     * bindItem reads. Every matching row is updated and rebound, not just the first.
     */
    private fun applyCornerIcon(
        adapter: TogetherAdapter,
        map: Map
    ) {
        for ((i, v) in adapter.data.withIndex()) {
            if (v.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataId") == map.getString(
                    "MeetingCustomLayoutStoredListUpdateCornerImageFields_kStringImageDataId"
                )
            ) {
                adapter.data[i].set(
                    "MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataCornerIconPath",
                    map.getString(
                        "MeetingCustomLayoutStoredListUpdateCornerImageFields_kStringImageDataPath"
                    )
                )
                adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * 更新背景图接口
     */
    @VMProperty(name = 361761)
    fun onItemDownloaded(newData: Map) {
        applyItemImage(allTogetherAdapter, newData)
        applyItemImage(recentTogetherAdapter, newData)
    }

    /**
     * Writes the path under the same key that bindItem checks first. After the rebind the row
     * shows the downloaded file instead of loading the image URL and showing its spinner.
     */
    private fun applyItemImage(adapter: TogetherAdapter, map: Map) {
        for ((i, v) in adapter.data.withIndex()) {
            if (v.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataId") == map.getString(
                    "MeetingCustomLayoutStoredListUpdateItemImageFields_kStringImageDataId"
                )
            ) {
                adapter.data[i]
                    .set(
                        "MeetingCustomLayoutStoredListUpdateItemImageFields_kStringImageDataPath",
                        map.getString(
                            "MeetingCustomLayoutStoredListUpdateItemImageFields_kStringImageDataPath"
                        )
                    )
                adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * 下载了展示图接口
     */
    @VMProperty(name = 446486)
    fun onImageUpdated(data: Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        val activity = binding.ivTogetherImage.context.asActivity()
        if (activity != null) {
            if (activity.isDestroyed) {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name, "activity destroyed but VM not detached", null,
                    "unknown_file", "unknown_method", 0
                )
                return
            }
        }
        val itemDisplay = data.getString("MeetingCustomLayoutStoredListUpdateDisplayImageFields_kStringImageDataId")
        if (selectedItemId.isNotEmpty() && itemDisplay.isNotEmpty() && itemDisplay != selectedItemId) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "current selected $selectedItemId , itemDisplay: $itemDisplay", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }
        val image =
            data.getString("MeetingCustomLayoutStoredListUpdateDisplayImageFields_kStringImageDataPath")
        GlideImageLoader.instance
            .loadImage(
                binding.ivTogetherImage.context,
                image,
                ImageViewTarget2(binding.ivTogetherImage, R.drawable.tmsdk_ic_together_model_none)
            )
        // Both an empty path and an empty id mean no scene, so the layout labels show. An empty
        // path with an id still pending shows the loading indicator. A non-empty path hides all
        // three.
        binding.ivTableLayout.setVisible(image.isEmpty() && itemDisplay.isEmpty())
        binding.ivSpeakerLayout.setVisible(image.isEmpty() && itemDisplay.isEmpty())
        binding.loadingProgress.setVisible(image.isEmpty() && itemDisplay.isNotEmpty())
    }

    /**
     * 更新 ui 文本数据
     */
    @VMProperty(name = 632715)
    fun onUiDataChanged(data: Map) {
        binding.tvTitle.text =
            data.getString("MeetingCustomLayoutStoredListInitUIDataFields_kStringUIDataTitle")
        binding.tvApply.text =
            data.getString("MeetingCustomLayoutStoredListInitUIDataFields_kStringUIDataApplyText")
        binding.tvAllSence.text =
            data.getString("MeetingCustomLayoutStoredListInitUIDataFields_kStringUIDataAllTogetherText")
        binding.tvRecentSence.text =
            data.getString("MeetingCustomLayoutStoredListInitUIDataFields_kStringUIDataRecentTogetherText")
        binding.ivTableLayout.text =
            data.getString("MeetingCustomLayoutStoredListInitUIDataFields_kStringUIDataTableLayoutText")
        binding.ivSpeakerLayout.text =
            data.getString("MeetingCustomLayoutStoredListInitUIDataFields_kStringUIDataSpeakerLayoutText")
    }

    /**
     * Item ids equal positions, so ids stay stable only while rows keep their order; each refresh
     * replaces the rows in full.
     */
    private class TogetherAdapter(
        viewHolderCreator: (View) -> BindableViewHolder<Map>,
        layoutId: Int
    ) : FunctionalAdapter<Map>(viewHolderCreator, layoutId) {
        override fun getItemCount(): Int {
            return super.getItemCount()
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }


    /**
     * Base holder for both lists. Rows already holding a downloaded image path load it directly.
     * Otherwise the image URL loads behind a spinner, with this holder passed to
     * ItemImageLoadListener. A row with no id shows the default image.
     */
    open inner class ItemViewHolder(view: View) : BindableViewHolder<Map>(view) {

        protected val itemBinding = ItemTogetherBinding.bind(view)

        override fun bindItem(i: Int, item: Map) {
            val imagePath =
                item.getString("MeetingCustomLayoutStoredListUpdateItemImageFields_kStringImageDataPath")
            if (imagePath.isNotEmpty()) {
                itemBinding.loadingProgress.setVisible(false)
                Glide.with(itemBinding.ivImage.context).load(imagePath)
                    .placeholder(R.drawable.tmsdk_together_model_item_bg)
                    .error(R.drawable.tmsdk_together_model_item_default)
                    .transform(RoundedCorners(DensityUtil.dp2px(5f)))
                    .into(itemBinding.ivImage)
            } else {
                itemBinding.loadingProgress.setVisible(true)
                val itemId = item.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataId")
                if (itemId.isNotEmpty()) {
                Glide.with(itemBinding.ivImage.context)
                    .load(
                        item.getString(
                            "MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataImageUrl"
                        )
                    )
                    .placeholder(R.drawable.tmsdk_together_model_item_bg)
                    .error(R.drawable.tmsdk_together_model_item_default)
                    .transform(RoundedCorners(DensityUtil.dp2px(5f)))
                        .listener(ItemImageLoadListener(this))
                    .into(itemBinding.ivImage)
                } else {
                    itemBinding.loadingProgress.setVisible(false)
                    itemBinding.ivImage.setImageResource(R.drawable.tmsdk_together_model_item_default)
                }
            }
            // The background marks selection; subclasses choose it from their own selected
            // position.
            itemBinding.ivImage.setBackgroundResource(getItemBackgroundRes(i))
            itemBinding.tvContent.text =
                item.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataContent")
            // The seat count text shows only when the seat key is present. The whole seat block
            // hides when the count is 0.
            itemBinding.tvSeatNum.text =
                item.getInteger("MeetingCustomLayoutStoredListInitItemDatasFields_kIntegerItemDataSeatNum")
                    .toString()
            itemBinding.tvSeatNum.setVisible(item.has("MeetingCustomLayoutStoredListInitItemDatasFields_kIntegerItemDataSeatNum"))
            itemBinding.llSeat.setVisible(item.getInt("MeetingCustomLayoutStoredListInitItemDatasFields_kIntegerItemDataSeatNum") != 0)
            val itemDataCornerIconPath =
                if (item.has("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataCornerIconPath")) item.getString(
                    "MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataCornerIconPath"
                ) else ""
            val itemDataCornerIconUrl =
                if (item.has("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataCornerIconUrl")) item.getString(
                    "MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataCornerIconUrl"
                ) else ""
            // The corner badge's visibility follows the icon URL. Its image comes from the
            // downloaded path, or the placeholder until onCornerDownloaded supplies one.
            itemBinding.tvPayType.setVisible(itemDataCornerIconUrl.isNotEmpty())
            if (itemDataCornerIconPath.isNotEmpty()) {
                GlideImageLoader.instance
                    .loadImage(
                        itemBinding.tvPayType.context,
                        itemDataCornerIconPath,
                        ImageViewTarget2(
                            itemBinding.tvPayType,
                            ImagePickerR.drawable.tmsdk_picture_icon_placeholder
                        )
                    )
            } else {
                itemBinding.tvPayType.setImageDrawable(
                    this@MeetingCustomLayoutStoredListView.context.getDrawableCompat(
                        ImagePickerR.drawable.tmsdk_picture_icon_placeholder
                    )
                )
            }
        }

        /**
         * Returning 0 clears the background; subclasses replace this with selected and normal
         * drawables.
         */
        @DrawableRes
        open fun getItemBackgroundRes(i: Int): Int {
            return 0
        }


        /**
         * Here binding means the outer view's binding, not itemBinding. The outer loading
         * indicator is shown for the preview of the new selection, and onImageUpdated later hides
         * it once a path arrives. The selected-content label appears only for items with an id.
         */
        open fun onItemSelected(i: Int, item: Map) {
            this@MeetingCustomLayoutStoredListView.binding.tvToolTips.text =
                item.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataToolTip")
            val itemId = item.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataId")
            binding.loadingProgress.setVisible(true)
            binding.tvSelectedContent?.run {
                text =
                    item.getString("MeetingCustomLayoutStoredListInitItemDatasFields_kStringItemDataContent")
                setVisible(itemId.isNotEmpty())
            }
            updateSelectedId(item)
            if (isViewModelAttached) getViewModel().handle(
                672707,
                Variant.ofString(itemId)
            )
        }
    }


    /**
     * Tapping the selected row again does nothing. Otherwise the old row is rebound so
     * getItemBackgroundRes resets its background, and the new row is painted selected right away,
     * without waiting for a rebind.
     */
    inner class AllTogetherViewHolder(view: View) : ItemViewHolder(view) {

        override fun getItemBackgroundRes(i: Int): Int {
            return if (singleSelectPos == i) R.drawable.tmsdk_bg_item_together_pressed else R.drawable.tmsdk_bg_item_together
        }

        override fun onItemClick(i: Int, item: Map) {
            super.onItemClick(i, item)
            if (singleSelectPos == i) return
            allTogetherAdapter.notifyItemChanged(singleSelectPos)
            onItemSelected(i, item)
        }

        override fun onItemSelected(i: Int, item: Map) {
            super.onItemSelected(i, item)
            singleSelectPos = i
            itemBinding.ivImage.setBackgroundResource(R.drawable.tmsdk_bg_item_together_pressed)
        }
    }

    /**
     * Same selection flow as AllTogetherViewHolder, but it tracks recentSelectPos and rebinds rows
     * in the recent adapter.
     */
    inner class RecentTogetherViewHolder(view: View) : ItemViewHolder(view) {

        override fun getItemBackgroundRes(i: Int): Int {
            return if (recentSelectPos == i) R.drawable.tmsdk_bg_item_together_pressed else R.drawable.tmsdk_bg_item_together
        }

        override fun onItemClick(i: Int, item: Map) {
            super.onItemClick(i, item)
            if (recentSelectPos == i) return
            recentTogetherAdapter.notifyItemChanged(recentSelectPos)
            onItemSelected(i, item)
        }

        override fun onItemSelected(i: Int, item: Map) {
            super.onItemSelected(i, item)
            recentSelectPos = i
            itemBinding.ivImage.setBackgroundResource(R.drawable.tmsdk_bg_item_together_pressed)
        }
    }


    /**
     * The ids are stored in the saved state and matched in onRestoreInstanceState, so changing
     * them breaks restoring a saved tab.
     */
    enum class SenseType(val id: Int) {
        ALL_TOGETHER(0),
        RECENT_TOGETHER(1)
    }

}
