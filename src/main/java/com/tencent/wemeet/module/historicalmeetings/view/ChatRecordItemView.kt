/*
 * Renders one chat message row by inflating the item layout into this horizontal LinearLayout. It
 * exposes the content and sender name text views for callers to fill.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.module.historicalmeetings.databinding.ChatRecordItemBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(
    name = "historical_meetings"
)
class ChatRecordItemView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0
) : LinearLayout(context, attributeSet, defaultStyle) {

    /**
     * Passing this as the parent attaches the inflated children directly to this view, so no
     * separate addView call is needed.
     */
    private val binding = ChatRecordItemBinding.inflate(LayoutInflater.from(context), this)

    val msgContent: TextView get() = binding.msgContent
    val msgSenderName: TextView get() = binding.msgSenderName

    init {
        orientation = HORIZONTAL
    }
}
