/*
 * Emoji list shown in a bubble. It reuses EmojiListView but supplies a 3×6 paging manager, a
 * 4-column grid and its own item layout. A click sends the emoji index to the view model as action
 * 1, flagged as coming from the toolbar, and then to the item click listener if one is set. The
 * item count is only stored and logged; getItemCount reads it back.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.RecyclerPageViewLayoutManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 表情汽泡的表情列表view
 */
@WemeetModule(name = "chat")
class EmojiBubbleListView : EmojiListView {

    companion object

    /**
     * Holds the last count passed to setItemCount and stays 0 until that call.
     */
    var mEmojiCount = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    /**
     * Each read of this property builds a new manager instance.
     */
    override val recyclerPageViewLayoutManager: RecyclerPageViewLayoutManager get() {
        return RecyclerPageViewLayoutManager(3, 6)
    }


    /**
     * Each read of this property also builds a new 4-column grid manager.
     */
    override val recyclerViewLayoutManager: LinearLayoutManager get() {
        return GridLayoutManager(context, 4)
    }

    override val itemLayout: Int get() {
        return R.layout.tmsdk_item_emoji_bubble
    }

    /**
     * Left empty, so this class sets no layout params on the emoji image.
     */
    override fun setItemLayoutLayoutParams(ivBubbleEmoji: ImageView) {
    }


    /**
     * Horizontal scrolling is reported as possible in both directions at all times, whatever the
     * position or item count.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }


    override fun onEmojiClicked(item: Variant.Map) {
        // This same index is sent back unchanged in a new map, with the toolbar flag set to true.
        val index = item["EmojiListEmojiItemFields_kIntegerIndex"].asInt()
        if (BaseSDKContext.instance.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "EmojiBubbleListView item onclick index : $index", null, "unknown_file", "unknown_method", 0)
        }
        viewModel.handle(1, Variant.newMap().apply {
            set("EmojiListEmojiItemFields_kIntegerIndex", index)
            set("EmojiListEmojiItemFields_kBooleanFromToolBar", true)
        })
        // The listener gets the same index after the view model, and it is skipped when null.
        mOnItemClickListener?.onItemClick(index)
    }


    override fun setItemCount(count: Int) {
        mEmojiCount = count
        LoggerHolder.log(6, LogTag.DEFAULT.name, "get emoji count = $mEmojiCount", null, "unknown_file", "unknown_method", 0)
    }

    fun getItemCount(): Int {
        return mEmojiCount
    }
}
