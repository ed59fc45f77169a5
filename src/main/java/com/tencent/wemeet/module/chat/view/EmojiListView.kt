/*
 * An abstract RecyclerView, bound to a StatefulViewModel, that lists emoji images. On every attach
 * it sends two requests to the view model. The emoji list comes back through onEmojiList. initData
 * copies each entry, reports the count to the subclass and installs a FunctionalAdapter that
 * builds EmojiViewHolder rows. Each row reads its path, index and face type from the item map,
 * sizes its image through the subclass and loads it with Glide. A click forwards the item map to
 * the subclass's onEmojiClicked. Subclasses supply the item layout, both layout managers, the
 * image layout params and the click handling.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.base.widget.list.RecyclerPageViewLayoutManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "chat")
abstract class EmojiListView constructor(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs), MVVMView<StatefulViewModel> {

    abstract val itemLayout: Int
    abstract val recyclerPageViewLayoutManager: RecyclerPageViewLayoutManager
    abstract val recyclerViewLayoutManager: LinearLayoutManager
    abstract fun setItemLayoutLayoutParams(ivBubbleEmoji: ImageView)
    abstract fun setItemCount(count: Int)
    abstract fun onEmojiClicked(item: Variant.Map)


    override val viewModelType: Int
        get() = 310504564

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    companion object {}

    init {
        layoutManager = recyclerViewLayoutManager
    }

    protected var mOnItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    /**
     * The MVVM layer calls this when the view-model property with this id changes. The new list
     * replaces the adapter unless the list is empty.
     */
    @Suppress("unused")
    @VMProperty(name = 92525114)
    fun onEmojiList(newValue: Variant.List) {
        initData(list = newValue)
    }

    private fun requestInitialData() {
        viewModel.handle(2)
    }

    private fun requestEmojiCategory() {
        viewModel.handle(3, Variant.ofInt(4))
    }

    /**
     * An empty list returns early, so any adapter already set, and its items, stay on screen
     * unchanged.
     */
    private fun initData(list: Variant.List) {
        if (list.sizeDeprecated() == 0) {
            return
        }
        // size is counted alongside the copies, so setItemCount gets exactly the number of maps
        // handed to the adapter. For example, a 12-entry list calls setItemCount(12) and then sets
        // a fresh adapter over those 12 maps.
        var size = 0
        val emojis = mutableListOf<Variant.Map>()
        list.forEach {
            emojis.add(it.asMap().copy())
            ++size
        }
        setItemCount(size)
        val adapter = FunctionalAdapter(
            { itemView: View -> EmojiViewHolder(itemView) },
            itemLayout,
            emojis
        )
        setAdapter(adapter)
    }

    /**
     * The category request is sent before the initial-data request. Because this runs on each
     * attach, detaching and reattaching the view sends both requests again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestEmojiCategory()
        requestInitialData()
    }

    /**
     * Binding and clicks both delegate to the outer view's abstract members, so per-subclass
     * behaviour lives there and not in the holder.
     */
    private inner class EmojiViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {

        private val emojiImageView = itemView.findViewById<ImageView>(R.id.ivBubbleEmoji)

        override fun bindItem(position: Int, item: Variant.Map) {
            bindEmojiItem(position, item)
        }

        override fun onItemClick(position: Int, item: Variant.Map) {
            handleItemClick(position, item)
        }

        open fun handleItemClick(position: Int, item: Variant.Map) {
            onEmojiClicked(item)
        }

        protected open fun bindEmojiItem(position: Int, item: Variant.Map) {
            val path = item["EmojiListEmojiItemFields_kStringPath"].asString()
            val index = item["EmojiListEmojiItemFields_kIntegerIndex"].asInt()
            val facetype = item["EmojiListEmojiItemFields_kStringFacetype"].asString()
            // The index and path are only written to the log when the SDK feature check passes.
            // They are read from the map either way.
            if (BaseSDKContext.instance.isFeatureEnabled()) {
                LoggerHolder.log(
                    7,
                    LogTag.DEFAULT.name,
                    "bullet res list index : $index , imagePath : $path",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
            // The face type string becomes the image's accessibility description.
            emojiImageView.contentDescription = facetype
            setItemLayoutLayoutParams(emojiImageView)
            // The comparison is false both for a destroyed activity and when asActivity yields
            // null. In either case Glide is not started and the view keeps its previous image.
            if (context.asActivity()?.isDestroyed == false) {
                Glide.with(context).load(path).into(emojiImageView)
            }
        }

    }
}
