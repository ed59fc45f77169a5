/*
 * A list-style row built on a ConstraintLayout that inflates ToListChoiceBinding into itself and
 * exposes its title, description, arrow-description and icon views through setters. Most setters
 * are wrapped in apply and return the view, so calls can be chained, for example
 * setIconResource(res).setIconVisible(true). The title property is backed by a delegate tied to
 * binding.tvTitle and the wm_title attribute. The init block sets padding and clickability, then
 * binds the XML attributes from TMSDKWmView.
 */
package com.tencent.wemeet.sdk.uikit.multiply

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.sdk.uikit.util.AttributeBinder
import com.tencent.wemeet.sdk.uikit.util.DelegateFactory
import com.tencent.wemeet.sdk.uikit.util.LazyValueProvider
import com.tencent.wemeet.sdk.uikit.util.Styleable
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.binding.ToListChoiceBinding
import com.tencent.wemeet.sdk.view.setTint

class WmMultiplyChoiceView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), Styleable by Styleable.createStyleableHost() {

    /**
     * Inflated with this as the parent, so the child views are attached before the title delegate
     * and the init block use binding.
     */
    private val binding = ToListChoiceBinding.inflate(LayoutInflater.from(context), this)

    // Registered before the attributes are bound so that wm_title is applied
    var title: CharSequence by DelegateFactory.delegate(
            this,
            R.styleable.TMSDKWmView_wm_title,
            LazyValueProvider { binding.tvTitle },
            CharSequence::class.java,
            StyleableType.UNKNOWN
    )

    init {
        val horizontalMargin = DensityUtil.dpToPx(16f)
        val verticalMargin = DensityUtil.dpToPx(10f)
        setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        isClickable = true
        // Kotlin runs property initializers and init blocks in declaration order, so binding and
        // the title delegate already exist when this call runs.
        AttributeBinder.bind(this, attrs, defStyleAttr, R.styleable.TMSDKWmView)
    }

    fun setTitleText(text: CharSequence) = apply { binding.tvTitle.text = text }

    fun getTitleView(): TextView = binding.tvTitle

    /**
     * The first argument is passed to tvDes as its right compound drawable, and the second is
     * passed to setTint.
     */
    fun setDescDrawable(left: Int, right: Int) = apply {
        binding.apply {
            tvDes.setRightCompoundDrawablesWithIntrinsicBounds(left)
            tvDes.setTint(right)
        }
    }

    fun setArrowDescDrawable(@DrawableRes right: Int) = apply {
        binding.apply {
            tvArrowDes.setRightCompoundDrawablesWithIntrinsicBounds(right)
        }
    }

    /**
     * Sets a fixed 4dp gap, converted to pixels, between the text of tvArrowDes and its compound
     * drawable.
     */
    fun setArrowDescPadding() = apply {
        binding.apply {
            tvArrowDes.compoundDrawablePadding = DensityUtil.dpToPx(4f)
        }
    }

    fun setArrowDescText(text: CharSequence) = apply {
        binding.apply {
            tvArrowDes.text = text
        }
    }

    fun setIconResource(@DrawableRes res: Int) = apply {
        binding.ivLab.setImageResource(res)
    }

    fun setIconVisible(visible: Boolean) = apply {
        binding.ivLab.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setArrowDescTextColor(color: Int) = apply { binding.tvArrowDes.setTextColor(color) }


    /**
     * Unlike the setters above, the three listener methods return Unit, so they cannot be chained.
     */
    fun setDescTextClickListener(listener: OnClickListener) {
        binding.tvDes.setOnClickListener(listener)
    }

    /**
     * Wraps the lambda in a click listener that ignores the clicked view.
     */
    fun setArrowDescClickListener(onClick: () -> Unit) {
        binding.tvArrowDes.setOnClickListener { onClick() }
    }

    fun setArrowDescClickListener(listener: OnClickListener) {
        binding.tvArrowDes.setOnClickListener(listener)
    }
}
