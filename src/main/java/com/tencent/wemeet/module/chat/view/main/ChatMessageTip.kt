/*
 * Displays a plain-text tip in the chat list. The view model sends the tip text through
 * onUpdateContent, which replaces the whole text, and the view opts out of long-click and copy.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatMessageContentView

@WemeetModule(name = "chat")
class ChatMessageTip @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : AppCompatTextView(ctx, attrs, style), MVVMStatefulView, ChatMessageContentView {
    override val viewModelMetadata = ViewModelMetadata(1123912131)

    init {
        // A tap on the tip reports a click outside the input area, as ChatMessageText does.
        setOnClickListener { notifyInputOutsideClick() }
    }

    @VMProperty(name = 883860)
    fun onUpdateContent(data: Variant.Map) {
        text = data.getString("ChatTipMessageInfoFields_kStringInfoTipContent")
    }

    /**
     * Tips offer neither the long-click menu nor copying.
     */
    override fun isLongClickEnabled(): Boolean = false

    override fun isCopyEnabled(): Boolean = false
}
