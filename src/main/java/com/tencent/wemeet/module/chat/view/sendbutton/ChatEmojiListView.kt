/*
 * Shows a grid of emoji images from a list pushed by the view model, fades items near a given top
 * edge and reports clicks on fully opaque items. onEmojiList replaces the shared emojiItems list
 * and rebuilds the layout manager, spacing decoration and adapter. The same rebuild runs on each
 * configuration change, with the column count and spacing derived from the screen width. The
 * adapter and GridSpacingDecoration both read emojiItems. setVisibleBounds stores the rectangle
 * that updateItemAlphas uses to set each attached child's alpha; until it is called, no alpha is
 * changed.
 */
package com.tencent.wemeet.module.chat.view.sendbutton

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.main.getPortraitNotchHeight
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.util.DisplayUtil.toPx
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.math.BigDecimal

@WemeetModule(name = "chat")
class ChatEmojiListView(
    context: Context,
    attrs: AttributeSet,
) : EmojiBaseRecyclerView(context, attrs), MVVMView<StatefulViewModel> {

    /**
     * This backing list is handed to every new FunctionalAdapter and read by GridSpacingDecoration
     * for the row count; it is refilled in place.
     */
    private val emojiItems = arrayListOf<Variant.Map>()

    private var itemDecoration: GridSpacingDecoration? = null

    override val viewModelType: Int
        get() = VM_NO_BIND

    private var itemClickListener: ((Variant.Map) -> Unit)? = null

    /**
     * Holds the area the items fade against; while it is null, updateItemAlpha leaves alpha
     * untouched.
     */
    private var visibleBounds: Rect? = null

    init {
        tag = "ChatEmojiListView"
        addOnScrollListener(EmojiScrollListener(this))
    }

    @VMProperty(name = 92525114)
    fun onEmojiList(newValue: Variant.List) {
        updateEmojiList(newValue)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The width used for the span count depends on orientation, so the grid is rebuilt.
        setupGridLayout()
    }

    internal fun updateItemAlphas() {
        if (visibleBounds == null) {
            return
        }
        val layoutManager = layoutManager as? GridLayoutManager ?: return
        val childCount = layoutManager.childCount
        // Only children the layout manager currently holds are updated.
        for (index in 0 until childCount) {
            val itemView = layoutManager.getChildAt(index) ?: continue
            updateItemAlpha(itemView)
        }
    }

    @Suppress("MagicNumber")
    private fun updateItemAlpha(itemView: View) {
        val globalVisiblePosition = Rect()
        // top and right are in global coordinates, so visibleBounds must be given in the same
        // space.
        itemView.getGlobalVisibleRect(globalVisiblePosition)
        val top = globalVisiblePosition.top
        val right = globalVisiblePosition.right

        val visibleBounds = visibleBounds ?: return
        val alphaGradualChangePx = toPx(20f)
        // 在visibleBounds的top上方alphaGradualChangePx的范围内做透明度渐变
        val alphaGradualStart = visibleBounds.top - alphaGradualChangePx

        // Items lying entirely left of the bounds stay opaque.
        if (right <= visibleBounds.left) {
            itemView.alpha = 1f
            return
        }

        // An item whose top is at or below the start of the fade band becomes fully transparent.
        if (alphaGradualStart <= top) {
            itemView.alpha = 0f
            return
        }

        val distanceFromAlphaGradualStart = alphaGradualStart - top
        // With a 60px band and visibleBounds.top of 1000, the band starts at 940: a top of 910
        // gives alpha 0.50, and a top of 800 is 140 away and stays 1.
        if (distanceFromAlphaGradualStart > alphaGradualChangePx) {
            itemView.alpha = 1f
            return
        }

        val alphaRatio = distanceFromAlphaGradualStart.toBigDecimal()
            .divideRatio(alphaGradualChangePx.toBigDecimal())

        itemView.alpha = alphaRatio.toFloat()
    }

    fun setVisibleBounds(rect: Rect) {
        this.visibleBounds = rect
        updateItemAlphas()
    }

    private fun updateEmojiList(emojiItemListVariant: Variant.List) {
        // An empty list is ignored, so the emojis already shown remain.
        if (emojiItemListVariant.sizeDeprecated() == 0) {
            return
        }
        // 转换为标准的ArrayList
        val list = arrayListOf<Variant.Map>()
        emojiItemListVariant.forEach {
            list.add(it.asMap().copy())
        }
        // The new list is built completely before emojiItems is cleared and refilled.
        emojiItems.clear()
        emojiItems.addAll(list)
        // The grid and adapter are rebuilt for the new items instead of being notified.
        setupGridLayout()
    }

    private fun setupGridLayout() {
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        var screenWidth = DisplayUtil.getScreenWidth(context)
        val screenHeight = DisplayUtil.getScreenHeight(context)
        if (!isPortrait) {
            // In landscape the longer side is halved, so the grid spans half the screen.
            screenWidth = Math.max(screenWidth, screenHeight)
            screenWidth /= 2
        }
        if (getPortraitNotchHeight(activity) != 0) {
            // The height returned by getPortraitNotchHeight is taken off the available width.
            screenWidth -= getPortraitNotchHeight(activity)
        }

        val emojiSize = toPx(40f)
        val sideControlMargin = toPx(8f)
        val emojiMargin = screenWidth + sideControlMargin
        val emojiAndMargin = emojiSize + sideControlMargin
        // At density 3 and a width of 1080: 1104 / 144 gives 7 columns with 96px left over, which
        // is not under 48px, so the count stays 7.
        var spanCount = emojiMargin / emojiAndMargin
        val remainSpace = emojiMargin % emojiAndMargin
        if (remainSpace < toPx(16f)) {
            spanCount--
        }
        // This keeps at least two columns, which GridSpacingDecoration needs in order to divide by
        // spanCount - 1.
        if (spanCount <= 1) {
            spanCount = 6
        }
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "gird layout span count:$spanCount, totalMargin:${
            DisplayUtil.pxToDp(
                remainSpace.toFloat()
            )
            }",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        layoutManager = GridLayoutManager(context, spanCount)

        // Continuing the example: (1080 - 48) / 7 - 120 = 27px of spare width per row to spread
        // between columns.
        val emojiItemColumnMargin =
            (screenWidth - toPx(16f)) / spanCount -
                toPx(40f)

        // 如果每次重新刷新，都去重新添加，那么就会出现每次都是整合添加到之前的补丁上，首个间距会慢慢变大。所以要判断remove
        itemDecoration?.let { removeItemDecoration(it) }
        val decoration = GridSpacingDecoration(emojiItemColumnMargin, spanCount)
        addItemDecoration(decoration)
        itemDecoration = decoration
        // A new adapter over emojiItems is set on every rebuild.
        adapter = FunctionalAdapter(
            {
                EmojiViewHolder(
                    it
                )
            },
            R.layout.tmsdk_chat_emoji_bubble_item,
            emojiItems
        )
    }

    fun setOnItemClickListener(listener: (item: Variant.Map) -> Unit) {
        itemClickListener = listener
    }

    private fun dispatchItemClick(item: Variant.Map) {
        val index =
            item.get("EmojiListEmojiItemFields_kIntegerIndex").asInt()
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(
                7,
                LogTag.DEFAULT.name,
                "EmojiBubbleListView item onclick index : $index",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
        val eventData =
            Variant.newMap().apply {
                set("EmojiListEmojiItemFields_kIntegerIndex", index)
                set("EmojiListEmojiItemFields_kBooleanFromToolBar", true)
            }
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onEmojiItemClick:$item",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // The listener receives the original item map.
        itemClickListener?.invoke(item)
    }

    private inner class GridSpacingDecoration(
        private val columnMargin: Int,
        private val spanCount: Int
    ) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val itemPosition = parent.getChildAdapterPosition(view)
            // 第几列
            val columnPosition = itemPosition % spanCount
            // The margin is split over spanCount - 1 gaps with integer division: 27 / 6 = 4, so
            // column 3 gets a left offset of 12.
            outRect.left = columnPosition * (columnMargin / (spanCount - 1))
            val rowPosition = itemPosition / spanCount
            // With 20 items and 7 columns, totalRows is 2, so rows 0 and 1 get a 4dp bottom gap
            // and row 2 gets none.
            val totalRows = emojiItems.size / spanCount
            outRect.bottom = if (rowPosition < totalRows) toPx(4f) else 0
        }
    }

    private fun BigDecimal.divideRatio(divisor: BigDecimal): BigDecimal {
        // Keeps two decimals, rounding half up: 1/60 gives 0.02.
        return this.divide(divisor, 2, BigDecimal.ROUND_HALF_UP)
    }

    inner class EmojiViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {

        private val emojiImage: ImageView = itemView.findViewById(R.id.ivBubbleEmoji)

        override fun bindItem(position: Int, item: Variant.Map) {
            val imagePath = item.get("EmojiListEmojiItemFields_kStringPath").asString()
            val index = item.get("EmojiListEmojiItemFields_kIntegerIndex").asInt()
            val facetype = item.get("EmojiListEmojiItemFields_kStringFacetype").asString()
            if (BaseSDKContext.isDebug()) {
                LoggerHolder.log(
                    7,
                    LogTag.DEFAULT.name,
                    "bullet res list index : $index , imagePath : $imagePath",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
            emojiImage.contentDescription = facetype
            val activity = context.asActivity()
            // Glide refuses to start a load for a destroyed activity, so in that case the image is
            // not loaded.
            if (activity != null && !activity.isDestroyed) {
                Glide.with(context).load(imagePath).into(emojiImage)
            }
        }

        override fun onItemClick(position: Int, item: Variant.Map) {
            // alpha < 1 的时候就是还没完全显示出来，可以取消点击。
            if (itemView.alpha == 1f) {
                dispatchItemClick(item)
            }
        }
    }

    companion object {
        @Suppress("MagicNumber")
        private const val VM_NO_BIND = 310504564
    }
}
