package com.tencent.wemeet.module.member.view.interactive

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.module.member.binding.EmojiPopupViewBinding

/**
 * The content of the emoji tip: the tip text with its action and a close button over an arrow
 * that points at the anchor.
 */
class EmojiPopupView(context: Context) : LinearLayout(context) {
    val binding = EmojiPopupViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun setTextActionWithAction(tipContent: String, actionText: String, actionClickListener: View.OnClickListener) {
        binding.tvTipContent.text = tipContent
        binding.tvTipAction.text = actionText
        binding.tvTipAction.setOnClickListener(actionClickListener)
    }
}
