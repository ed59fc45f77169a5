/*
 * A read-only row that shows a title and a second text from DoubleTextBinding and has no
 * interactions of its own. The title property is backed by a delegate tied to binding.tvTitle and
 * the wm_title attribute. Padding, the selector background and clickability are set before the
 * attributes from TMSDKWmView are bound. setTitleTextColor returns the view so calls can be
 * chained.
 */
package com.tencent.wemeet.sdk.uikit.readonly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.uikit.util.AttributeBinder
import com.tencent.wemeet.sdk.uikit.util.DelegateFactory
import com.tencent.wemeet.sdk.uikit.util.LazyValueProvider
import com.tencent.wemeet.sdk.uikit.util.Styleable
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.binding.DoubleTextBinding

/**
 * 仅仅展示数据，没有任何的交互动作
 */
class WmDoubleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Styleable by Styleable.createStyleableHost() {

    private val binding = DoubleTextBinding.inflate(LayoutInflater.from(context), this)

    // Registered before the attributes are bound so that wm_title is applied
    var title: CharSequence by DelegateFactory.delegate(
        this,
        R.styleable.TMSDKWmView_wm_title,
        LazyValueProvider { binding.tvTitle },
        CharSequence::class.java,
        StyleableType.UNKNOWN)

    init {
        // The sides get 16dp and the top and bottom get 10dp, converted to pixels because
        // setPadding takes pixel values.
        val horizontalPadding = DensityUtil.dpToPx(16f)
        val verticalPadding = DensityUtil.dpToPx(10f)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        setBackgroundResource(R.drawable.tmsdk_wm_selector_bg)
        isClickable = true
        AttributeBinder.bind(this, attrs, defStyleAttr, R.styleable.TMSDKWmView)
    }

    fun setTitleTextColor(@ColorInt color: Int) = apply {
        binding.tvTitle.setTextColor(color)
    }

    companion object
}
