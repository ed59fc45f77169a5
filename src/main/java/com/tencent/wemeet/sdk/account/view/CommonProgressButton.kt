/*
 * Button-like layout that inflates its own label and progress bar into itself. Callers set the
 * label text, its color and whether the spinner shows.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.databinding.CommonProgressButtonBinding

/**
 * 带加载的按钮
 */
class CommonProgressButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding: CommonProgressButtonBinding = CommonProgressButtonBinding.inflate(LayoutInflater.from(context), this)

    fun setText(text: String) {
        binding.tvText.text = text
    }

    fun setTextColor(@ColorInt res: Int) {
        binding.tvText.setTextColor(res)
    }

    fun setProgressEnable(enable: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden spinner takes no layout space.
        binding.progressBar.visibility = if(enable) View.VISIBLE else View.GONE
    }

}
