/*
 * Shows a list of video decoration items that come from a view model, and sends the user's pick
 * back to it. The view model pushes a map into onUpdateVideoDecorationInfo. That method turns each
 * list entry into a VideoDecorationItem, may append a load-more row, and hands the list to the
 * adapter's AsyncListDiffer. The layout is a five-column vertical grid in portrait and a
 * horizontal row otherwise, and each switch reinstalls the load-more scroll listener. Holders read
 * items from the differ's current list and render selection, image, badge and download state; a
 * click sends the item's data id to the view model.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.databinding.FileChooserDialog
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.BeautyDownloadCircleProgress
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "media_process")
class VideoDecorationView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    override val viewModelMetadata get() = ViewModelMetadata.of(113460244)

    /**
     * Inflated when the view is constructed, with this view passed as parent, so the recycler view
     * already exists by the time onFinishInflate sets its adapter and layout manager.
     */
    val binding = FileChooserDialog.inflate(LayoutInflater.from(context), this)
    /**
     * Assigned in onFinishInflate. Any update pushed before that would touch an uninitialized
     * lateinit property and throw.
     */
    lateinit var mVideoDecorationAdapter: VideoDecorationAdapter

    /**
     * Rewritten on every update from load_more_enable. It stays false until the first update, and
     * also whenever that key is absent.
     */
    var loadMoreEnabled = false

    override fun onFinishInflate() {
        super.onFinishInflate()

        mVideoDecorationAdapter = VideoDecorationAdapter()

        val configuration = resources.configuration
        // The layout manager is chosen from the current orientation before the adapter is
        // attached, so the first layout already uses the right grid or row.
        updateLayoutForConfiguration(configuration)
        binding.recyclerView.adapter = mVideoDecorationAdapter
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is ignored, which keeps whichever layout manager was installed
        // last.
        if (newConfig == null) return
        updateLayoutForConfiguration(newConfig)
    }

    private fun updateLayoutForConfiguration(configuration: Configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Five spans, orientation 1 (vertical in RecyclerView's constants), not reversed. The
            // span lookup receives this view rather than the adapter.
            val gridLayoutManager = GridLayoutManager(context, 5, 1, false)
            binding.recyclerView.layoutManager = gridLayoutManager
            gridLayoutManager.spanSizeLookup = LoadMoreSpanSizeLookup(this)

        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
        }
        // Clearing first means each orientation change leaves exactly one load-more listener
        // attached instead of stacking another one. It also removes any other scroll listener on
        // this recycler view.
        binding.recyclerView.clearOnScrollListeners()
        binding.recyclerView.addOnScrollListener(LoadMoreScrollListener(this))
    }

    @VMProperty(name = 1195252363)
    fun onUpdateVideoDecorationInfo(info: Variant.Map) {
        logInfo("info = $info")
        val data = info.copy()
        // Missing keys fall back to defaults: type 0, data_id 0, empty path/text/amount_icon,
        // progress 0.0, status 0, not selected. For example, an entry holding only data_id 7
        // becomes a type-0 item, which the holder draws with the placeholder image and no download
        // indicators.
        val items = data.get("list").asList().map {
            val realData = it
            val type = if (realData.has("type")) realData.getInt("type") else 0
            val dataId = if (realData.has("data_id")) realData.getInt("data_id") else 0
            val path = if (realData.has("path")) realData.getString("path") else ""
            val text = if (realData.has("text")) realData.getString("text") else ""
            val amountIcon = if (realData.has("amount_icon")) realData.getString("amount_icon") else ""
            val downloadProgress =
                if (realData.has("download_progress")) realData.getDouble("download_progress") else 0.0
            val downloadStatus =
                if (realData.has("download_status")) realData.getInt("download_status") else 0
            val isSelected = if (realData.has("is_selected")) realData.getBoolean("is_selected") else false

            VideoDecorationItem(
                type = type,
                data_id = dataId,
                text = text,
                path = path,
                amount_icon = amountIcon,
                download_progress = downloadProgress,
                download_status = downloadStatus,
                is_selected = isSelected
            )
        }.toMutableList()

        // When enabled, one LoadMore item is appended after the real entries. Ten entries with
        // load_more_enable true therefore give eleven rows, and the last one shows load_more_text.
        loadMoreEnabled = if (data.has("load_more_enable")) data.get("load_more_enable").asBoolean() else false
        val loadMoreText = if (data.has("load_more_text")) data.get("load_more_text").asString() else ""

        if (loadMoreEnabled) {
            items.add(
                VideoDecorationItem(
                    viewType = VideoDecorationItemType.LoadMore, text = loadMoreText
                )
            )
        }
        // The differ computes the diff off the main thread. currentList and the item count change
        // only once that result is applied.
        mVideoDecorationAdapter.submitItems(items)
    }

    /**
     * Only data_id is sent. The selected state is not changed locally; it changes when the view
     * model pushes a new list with is_selected set.
     */
    private fun setVideoDecoration(item: VideoDecorationItem) {
        val data = Variant.CREATOR.newMap()
        data["data_id"] = item.dataId
        getViewModel().handle(595600147, data)
    }

    inner class VideoDecorationAdapter : LayoutBindableAdapter<VideoDecorationItem>() {

        private val diffCallback = DismissProvider()

        private val differ = AsyncListDiffer<VideoDecorationItem>(this, diffCallback)
        /**
         * Items come from the differ's committed list, so positions always match what the adapter
         * last reported.
         */
        override fun getItem(i: Int): VideoDecorationItem {
            return getItemAt(i)
        }

        fun submitItems(newList: MutableList<VideoDecorationItem>) {
            differ.submitList(newList)
        }

        override fun createHolder(
            inflater: LayoutBindableAdapter.ViewCreateParams,
            viewType: Int
        ): BindableViewHolder<VideoDecorationItem> {
            // viewType is the enum ordinal returned by getItemViewType, so fromOrdinal must map
            // ordinals back to entries.
            val type = VideoDecorationItemType.fromOrdinal(viewType)
            // The when is exhaustive over the enum, so each view type maps to exactly one holder
            // layout.
            return when (type) {
                VideoDecorationItemType.Normal -> {
                    NormalItemViewHolder(
                        differ,
                        inflater.inflate2(R.layout.tmsdk_wm_media_process_video_decoration_list_item_layout)
                    )
                }
                VideoDecorationItemType.LoadMore -> {
                    LoadMoreViewHolder(
                        differ,
                        inflater.inflate2(R.layout.tmsdk_wm_media_process_beauty_list_load_more_layout)
                    )
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The ordinal is used as the view type. Reordering VideoDecorationItemType changes the
            // ids but stays consistent with fromOrdinal.
            return getItemAt(position).viewType.ordinal
        }

        /**
         * The count comes from the differ rather than from a separately kept list, which keeps it
         * consistent with getItemAt during pending diffs.
         */
        override fun getItemCount(): Int {
            return differ.currentList.size
        }

        fun getItemAt(i: Int): VideoDecorationItem {
            return differ.currentList[i]
        }
    }

    private inner class NormalItemViewHolder(
        private val differ: AsyncListDiffer<VideoDecorationItem>,
        v: View
    ) : BindableViewHolder<VideoDecorationItem>(v) {
        /**
         * Child views are looked up once per holder and reused across binds.
         */
        private val itemSelector: View = itemView.findViewById(R.id.itemSelector)
        private val image: ImageView = itemView.findViewById(R.id.itemImage)
        private val itemDescView: View = itemView.findViewById(R.id.itemDescView)
        private val imageIcon: ImageView = itemView.findViewById(R.id.itemImageIcon)
        private val textView: TextView = itemView.findViewById(R.id.itemImageTxt)
        private val amountIcon: ImageView = itemView.findViewById(R.id.ivAmount)
        private val beautyNeedDownload: ImageView = itemView.findViewById(R.id.ivBeautyNeedDownload)
        private val downloadingCircle: BeautyDownloadCircleProgress = itemView.findViewById(R.id.ivBeautyDownloadingCircle)

        override fun bindItem(i: Int, item: VideoDecorationItem) {
            // The item is read by position from the differ's current list; the item parameter is
            // not used.
            val data = differ.currentList[i]

            // Type 0 shows the description overlay and the local placeholder, and hides both
            // download indicators. Every other type loads path and shows its download state and
            // progress.
            itemDescView.setVisible(data.type == 0)
            textView.text = data.text
            bindSelectedState(data.isSelected)
            bindImage(image, data)
            bindAmountIcon(amountIcon, data.amountIcon)
            setSelectionBackground(itemSelector, data.isSelected)
            if (data.type == 0) {
                beautyNeedDownload.setVisible(false)
                downloadingCircle.setVisible(false)
            } else {
                bindDownloadStatus(beautyNeedDownload, downloadingCircle, data.downloadStatus)
                setDownloadProgress(downloadingCircle, data.downloadProgress)
            }
        }

        // Partial update: the first payload maps changed field keys to their new values
        override fun bindPayloads(i: Int, item: VideoDecorationItem, payloads: List<Any>) {
            // Only the first payload is read. Each key present refreshes just its own part of the
            // view; views for absent keys keep what the last full bind or payload set.
            val updateMessage = payloads[0] as HashMap<*, *>
            if (updateMessage.containsKey("path")) {
                val path = updateMessage["path"] as String
                loadImage(image, path)
            }

            if (updateMessage.containsKey("amount_icon")) {
                val amountIconUrl = updateMessage["amount_icon"] as String
                bindAmountIcon(amountIcon, amountIconUrl)
            }

            if (updateMessage.containsKey("is_selected")) {
                val isSelected = updateMessage["is_selected"] as Boolean
                setSelectionBackground(itemSelector, isSelected)
                bindSelectedState(isSelected)
            }

            if (updateMessage.containsKey("download_status")) {
                val downloadStatus = updateMessage["download_status"] as Int
                bindDownloadStatus(beautyNeedDownload, downloadingCircle, downloadStatus)
            }

            if (updateMessage.containsKey("download_progress")) {
                val downloadProgress = updateMessage["download_progress"] as Double
                setDownloadProgress(downloadingCircle, downloadProgress)
            }
        }

        /**
         * The clicked position is resolved against the differ's list, and that item's data id goes
         * to the view model.
         */
        override fun onItemClick(i: Int, item: VideoDecorationItem) {
            val data = differ.currentList[i]
            setVideoDecoration(data)
        }

        private fun bindImage(imageView: ImageView, data: VideoDecorationItem) {
            if (data.type == 0) {
                // Clearing any pending load before setting the resource stops an earlier request
                // on this recycled view from overwriting the placeholder later.
                ImageLoader.with(context).clear(imageView)
                imageView.setImageResource(R.drawable.tmsdk_wm_media_process_bg_virtual_background_item)
            } else {
                loadImage(imageView, data.path)
            }
        }

        private fun loadImage(imageView: ImageView, path: String) {
            // The radius is 4dp. CenterCrop runs before rounding, so the corners are cut on the
            // cropped bitmap and stay visible in the view's bounds. The placeholder covers the
            // time while loading, and the error image covers a failed load.
            val radius = DisplayUtil.dp2px(4f).toFloat()
            val roundedCorners = GranularRoundedCorners(radius, radius, radius, radius)
            val multiTransformation = MultiTransformation<Bitmap>(CenterCrop(), roundedCorners)
            ImageLoader.with(context).load(path)
                .placeholder(R.drawable.tmsdk_wm_media_process_bg_virtual_background_item)
                .error(R.drawable.tmsdk_wm_media_process_bg_virtual_background_item)
                .transform(multiTransformation).into(imageView)
        }

        private fun bindAmountIcon(imageView: ImageView, imageUrl: String) {
            // An empty URL hides the badge and cancels any load, so a recycled holder does not
            // keep showing the previous item's badge.
            if (imageUrl.isEmpty()) {
                imageView.setVisible(false)
                ImageLoader.with(context).clear(imageView)
            } else {
                imageView.setVisible(true)
                ImageLoader.with(context).load(imageUrl).into(imageView)
            }
        }

        private fun setSelectionBackground(v: View, isSelected: Boolean) {
            if (isSelected) {
                val shape = GradientDrawable()
                // The corner radius is computed as 4 * density + 0.5f; at density 3 that gives
                // 12.5 px. The stroke is 2dp wide in solid #006FFF.
                shape.cornerRadius = 4 * DisplayUtil.getDensity() + 0.5f
                shape.setStroke(DisplayUtil.dp2px(2f), Color.parseColor("#006FFF"))
                v.background = shape
            } else {
                // Background resource 0 removes the selection outline entirely.
                v.setBackgroundResource(0)
            }
        }

        private fun bindSelectedState(isSelected: Boolean) {
            imageIcon.setImageResource(
                if (isSelected) R.drawable.tmsdk_wm_media_process_ic_virtual_none_select
                else R.drawable.tmsdk_wm_media_process_ic_virtual_none
            )
            // Selected items use the colour resource; unselected items fall back to plain white.
            textView.setTextColor(if (isSelected) getColor(R.color.tmsdk_wm_media_process_tv_color_006fff) else Color.WHITE)
        }

        // Status 1 shows the progress circle; the download icon is hidden for statuses 1 and 2
        private fun bindDownloadStatus(downloadIv: View, downloadProgress: BeautyDownloadCircleProgress, status: Int) {
            // Any other status, including the default 0, shows the download icon and hides the
            // circle. Status 2 hides both.
            downloadIv.setVisible(status != 1 && status != 2)
            downloadProgress.setVisible(status == 1)
        }

        private fun setDownloadProgress(progressView: BeautyDownloadCircleProgress, progress: Double) {
            // The progress value is forwarded unchanged as a Double; no clamping or scaling
            // happens here.
            progressView.setProgress(progress)
        }
    }

    private inner class LoadMoreViewHolder(
        private val differ: AsyncListDiffer<VideoDecorationItem>,
        v: View
    ) : BindableViewHolder<VideoDecorationItem>(v) {
        override fun bindItem(i: Int, item: VideoDecorationItem) {
            // The label is looked up on each bind and read from the differ's list at this
            // position, which holds the load_more_text carried by the appended item.
            itemView.findViewById<TextView>(R.id.tv_desc).text = differ.currentList[i].text
        }
    }
}
