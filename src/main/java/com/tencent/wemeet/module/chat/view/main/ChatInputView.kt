/*
 * Renders the chat input bar: it inflates its child views, and it shows or hides the emoji and
 * image buttons when the view model pushes the matching properties. sendViewModelEvent forwards a
 * single event to the view model. The text field's maximum height is capped at a number of lines
 * that depends on orientation, and the cap is recomputed after inflation and again on every
 * configuration change. The nested InputStateWatcher reduces raw text-change callbacks to one
 * empty/non-empty transition callback.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.tencent.wemeet.module.chat.binding.ChatInputViewBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.R

@WemeetModule(name = "chat")
class ChatInputView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : RelativeLayout(ctx, attrs, style), MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(1031110940)

    /**
     * Inflated into this layout during construction, so the binding's views already exist when
     * onFinishInflate runs updateLineSpacing.
     */
    val binding = ChatInputViewBinding.inflate(LayoutInflater.from(context), this)

    @VMProperty(name = 634716097)
    fun onEmojiKeyboardEnable(visible: Boolean) {
        binding.inputEmojiButton.setVisible(visible)
    }

    @VMProperty(name = 140002346)
    fun onSendImageBtnEnable(visible: Boolean) {
        binding.inputImgButton.setVisible(visible)
    }

    fun sendViewModelEvent() {
        getViewModel().handle(593028961)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // setFallbackLineSpacing exists only from API 28. Turning it off stops fallback-font
        // glyphs from making lines taller than the lineHeight used in updateLineSpacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.inputText.setFallbackLineSpacing(false)
        }
        updateLineSpacing()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The orientation may have changed, so the line cap has to be recomputed.
        updateLineSpacing()
    }

    private fun updateLineSpacing() {
        val itemMargin = resources.getDimensionPixelOffset(R.dimen.tmsdk_uikit_dimen_10)
        val extraLineSpacing = binding.inputText.lineSpacingExtra
        val defaultLineHeight = binding.inputText.lineHeight
        //多行输入的时候，最大行数为竖屏4.5行，横屏2行
        val maxLines = if (isPortrait()) 4.5f else 2.0f
        // 默认行高乘以最大行数，再减去一次额外的行间距
        val maxHeight = ((defaultLineHeight * maxLines) - extraLineSpacing).toInt()
        // lineHeight already includes lineSpacingExtra, so the spacing below the last line is
        // removed once. For example, with lineHeight 40 and extra 4, portrait gives 40×4.5−4=176
        // and landscape gives 40×2−4=76, and itemMargin is then added to either.
        binding.inputText.maxHeight = maxHeight + itemMargin
    }

    private fun isPortrait(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    abstract class InputStateWatcher : TextWatcher {
        final override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        /**
         * Reports only edge transitions. Typing "a" into an empty field (before 0, count 1, length
         * 1) reports false. Typing "b" after it (length 2, count 1) reports nothing. Deleting the
         * last character (empty, before 1) reports true. Clearing an already empty field (before
         * 0) reports nothing.
         */
        final override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isEmpty()) {
                if (before > 0) {
                    onEmptyStateChanged(true)
                }
            } else {
                if (before == 0 && count > 0 && s.length == count) {
                    onEmptyStateChanged(false)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}

        /**
         * Called only from onTextChanged, and only on the transitions it detects.
         */
        abstract fun onEmptyStateChanged(isEmpty: Boolean)
    }

    companion object
}
