/*
 * A LinearLayout row, inflated from InviteOptionViewBinding, with left title text, a right count
 * text and toggleable icons (new tip, add-member button, help and a leading icon). Most setters
 * write straight to one bound view. The help icon accepts two listener styles, and since both
 * replace the same view's click listener, the last one set wins.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.tencent.wemeet.module.base.databinding.InviteOptionViewBinding

open class InviteOptionView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) :
    LinearLayout(ctx, attrs, style) {
    /**
     * Callback pair for the help icon: onHelpIconClick receives the tapped view and the stored
     * text, and setDismissListener receives a function to call when whatever was shown goes away.
     */
    interface HelpIconListener {
        fun onHelpIconClick(view: View, text: String)
        fun setDismissListener(listener: () -> Unit)
    }

    /**
     * Inflating with this as the parent attaches the layout to this view, so subclasses can find
     * its children by id in their init blocks.
     */
    private val binding = InviteOptionViewBinding.inflate(LayoutInflater.from(context), this)
    private var helpIconClickText: String? = null
    fun setNewTipVisible(visible: Boolean) {
        binding.ivNewTip.setVisible(visible)
    }

    fun setPlusIconVisible(visible: Boolean) {
        binding.btAddMember.setVisible(visible)
    }

    fun setHelpIconVisible(visible: Boolean) {
        binding.ivHelp.setVisible(visible)
    }

    fun setIconVisible(visible: Boolean) {
        binding.ivIcon.setVisible(visible)
    }

    fun setHelpIconClickText(text: String) {
        this.helpIconClickText = text
    }

    /**
     * Each tap flips the icon's selected state and reports the tap only if setHelpIconClickText
     * has run. It then hands the listener a dismiss callback that flips the state back. The
     * selection toggles even when no text is set.
     */
    fun setHelpIconClickListener(cb: HelpIconListener) {
        binding.ivHelp.setOnClickListener { anchor ->
            binding.ivHelp.isSelected = !binding.ivHelp.isSelected
            this.helpIconClickText?.let {
                cb.onHelpIconClick(anchor, it)
            }
            setDismissClickListener(cb)
        }
    }

    /** The personal meeting page's host rows: the help icon answers the tap directly. */
    fun setHelpIconClickListener(listener: OnClickListener) {
        binding.ivHelp.setOnClickListener(listener)
    }

    fun setTitleText(text: CharSequence?) {
        binding.tvLeftText.text = text
    }

    /**
     * Alias of setTitleText.
     */
    fun setTitle(text: CharSequence?) = setTitleText(text)

    fun setInviteCountText(text: CharSequence?) {
        binding.tvInviteCount.text = text
    }

    fun setInviteCountColor(color: Int) {
        binding.tvInviteCount.setTextColor(color)
    }

    private fun setDismissClickListener(listener: HelpIconListener) {
        listener.setDismissListener {
            binding.ivHelp.isSelected = !binding.ivHelp.isSelected
        }
    }

    /**
     * Writes tvLeftText, the same view setTitleText uses, and also sets its color.
     */
    fun setLeftTextContent(str: CharSequence?, color: Int) {
        binding.tvLeftText.text = str
        binding.tvLeftText.setTextColor(color)
    }

    fun setRightTextContent(str: CharSequence?, color: Int) {
        binding.tvInviteCount.text = str
        binding.tvInviteCount.setTextColor(color)
    }

    /**
     * The count text and descSpace are shown and hidden together.
     */
    fun setRightTextVisible(visible: Boolean) {
        binding.tvInviteCount.setVisible(visible)
        binding.descSpace.setVisible(visible)
    }

}
