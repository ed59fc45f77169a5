/*
 * A row with a title, an editable text and a toggle link that switches the text between one
 * ellipsized line and a full multi-line display. mMode holds the current state. Tapping tvMore
 * calls onToggleClicked, which flips mMode and changes the edit field's line mode, its ellipsis
 * and the toggle's label together. getContent returns the current text of the edit field.
 */
package com.tencent.wemeet.sdk.uikit.readonly

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.uikit.util.AttributeBinder
import com.tencent.wemeet.sdk.uikit.util.DelegateFactory
import com.tencent.wemeet.sdk.uikit.util.LazyValueProvider
import com.tencent.wemeet.sdk.uikit.util.Styleable
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.binding.TripleTextEditBinding

class WmTripleTextEditView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), Styleable by Styleable.createStyleableHost() {
    private val binding = TripleTextEditBinding.inflate(LayoutInflater.from(context), this)

    /** 标题内容 */
    var title: CharSequence by DelegateFactory.delegate(
            this,
            R.styleable.TMSDKWmView_wm_title,
            LazyValueProvider { binding.tvTitle },
            CharSequence::class.java,
            StyleableType.UNKNOWN
    )

    /**
     * Starts as Collapsed, so the first tap on tvMore opens the field. Setting mMode directly
     * changes no view; the next toggle acts on whatever value mMode holds at that moment.
     */
    var mMode = Mode.Collapsed

    init {
        // The bottom padding is 0, while the top is 10dp and both sides are 16dp.
        setPadding(DensityUtil.dpToPx(16f), DensityUtil.dpToPx(10f), DensityUtil.dpToPx(16f), 0)
        setBackgroundResource(R.drawable.tmsdk_wm_selector_bg)
        binding.tvMore.setOnClickListener(::onToggleClicked)
        isClickable = true
        AttributeBinder.bind(this, attrs, defStyleAttr, R.styleable.TMSDKWmView)
    }

    /** 编辑文本 */
    fun getContent(): CharSequence = binding.editContent.text

    /**
     * Open clears the ellipsis so wrapped text shows in full, and Collapsed restores single-line
     * mode with an end ellipsis. The label switches to the string for the opposite action.
     */
    private fun onToggleClicked(view: View) {
        if (mMode == Mode.Collapsed) {
            mMode = Mode.Open
            binding.editContent.setSingleLine(false)
            binding.editContent.ellipsize = null
            binding.tvMore.setText(R.string.tmsdk_wm_uikit_collpse)
        } else {
            mMode = Mode.Collapsed
            binding.editContent.setSingleLine(true)
            binding.editContent.ellipsize = TextUtils.TruncateAt.END
            binding.tvMore.setText(R.string.tmsdk_wm_uikit_expand)
        }
    }

    companion object {
        enum class Mode {
            Collapsed, Open
        }
    }
}
