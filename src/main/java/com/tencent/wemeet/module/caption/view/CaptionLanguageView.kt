package com.tencent.wemeet.module.caption.view

import android.content.Context
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.caption.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter

/**
 * The sentences of one language (original or translation) under the caption bar, at most two.
 * Users cannot scroll it; CaptionView scrolls it to the newest sentence.
 */
class CaptionLanguageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    val adapterCasted: FunctionalAdapter<CaptionItem> =
        FunctionalAdapter({ CaptionItemHolder(it) }, R.layout.tmsdk_wm_caption_item)

    init {
        layoutManager = CaptionLayoutManager(context)
        adapter = adapterCasted
    }

    fun clear() {
        adapterCasted.data.clear()
        refresh()
    }

    fun refresh() {
        adapterCasted.notifyDataSetChanged()
    }

    /**
     * True when msg, laid out at this view's width in the item text style, is taller than the
     * view: the sentence before it has then scrolled out of sight.
     */
    fun isTextOverflow(msg: String): Boolean {
        val textWidth = width - paddingLeft - paddingRight
        if (textWidth <= 0) {
            return false
        }
        val paint = LayoutInflater.from(context).inflate(R.layout.tmsdk_wm_caption_item, this, false)
            .findViewById<TextView>(R.id.captionText).paint
        val layout = StaticLayout.Builder.obtain(msg, 0, msg.length, paint, textWidth).build()
        return layout.height > height - paddingTop - paddingBottom
    }

    private class CaptionItemHolder(itemView: View) : BindableViewHolder<CaptionItem>(itemView) {
        private val text: TextView = itemView.findViewById(R.id.captionText)

        override fun bindItem(position: Int, data: CaptionItem) {
            text.text = data.msg
        }
    }
}
