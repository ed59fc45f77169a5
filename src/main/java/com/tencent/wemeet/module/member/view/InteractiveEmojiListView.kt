/*
 * A RecyclerView that lays out Variant map items in a six-column grid, each drawn by an inner view
 * holder. The init block installs a bindable adapter with an empty Variant list, and the owner
 * later fills it through getCastedAdapter. Each bind shows or hides the image and VIP badge from
 * map keys, and attaches a callback built from this list view, the position and the item's
 * emoji_id.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.binding.InteractiveEmojiItemBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter as BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView

@WemeetModule(name = "member")
internal class InteractiveEmojiListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PoolSizeableRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Stays null until setEmojiIconCallback is called; the panel sets it back to null when its
     * view model detaches.
     */
    internal var emojiIconCallback: EmojiActionListener? = null

    init {
        // The adapter starts with no items, so the grid stays empty until a list is passed to
        // replaceAll on getCastedAdapter.
        adapter = BindableAdapter({ itemView -> EmojiViewHolder(itemView) }, R.layout.tmsdk_item_icon_response, Variant.newList())
        layoutManager = GridLayoutManager(context, 6)
        isNestedScrollingEnabled = false
    }

    @Suppress("UNCHECKED_CAST")
    fun getCastedAdapter(): BindableAdapter<Variant> {
        // This cast relies on the init block having installed a BindableAdapter; if the adapter is
        // replaced with another class, this throws ClassCastException.
        return adapter as BindableAdapter<Variant>
    }

    private inner class EmojiViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        private val binding = InteractiveEmojiItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: Variant) {
            val data = item.asMap()
            // A missing png_path key yields an empty string, which hides the icon below.
            val emojiUrl = if (data.has("png_path")) data.getString("png_path") else ""
            if (emojiUrl.isNotBlank()){
                binding.emojiIcon.visibility = View.VISIBLE
                ImageLoader.with(context).load(emojiUrl).into(binding.emojiIcon)
            }else{
                binding.emojiIcon.visibility = View.GONE
            }
            // The badge shows only when both flags are true.
            binding.vipIcon.visibility = if (data.getBoolean("show_vip_icon") && data.getBoolean("is_vip")) View.VISIBLE else View.GONE
            val emojiId = data.getString("emoji_id")
            // Each bind makes a new callback, so a recycled holder carries the position and id of
            // the item it was last bound to.
            binding.interactiveView().setInteractiveCallback(EmojiItemCallback(this@InteractiveEmojiListView, position, emojiId))
        }
    }

    fun setEmojiIconCallback(callback: EmojiActionListener?) {
        this.emojiIconCallback = callback
    }
}
