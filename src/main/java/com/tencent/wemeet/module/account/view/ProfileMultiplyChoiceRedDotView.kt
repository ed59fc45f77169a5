/*
 * Builds a clickable ConstraintLayout row from an inflated binding that holds a title, a
 * description text, an arrow-description container and three red-dot views. Callers give each red
 * dot its own path and attach click listeners to the description text or the arrow container. The
 * title can also be set from the wm_title layout attribute.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.components.reddot.CommonRedDotView
import com.tencent.wemeet.module.account.binding.ProfileMultiplyChoiceRedDotViewBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.uikit.util.AttributeBinder
import com.tencent.wemeet.sdk.uikit.util.DelegateFactory
import com.tencent.wemeet.sdk.uikit.util.LazyValueProvider
import com.tencent.wemeet.sdk.uikit.util.Styleable
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.R

@WemeetModule(name = "account")
class ProfileMultiplyChoiceRedDotView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Styleable by Styleable.create() {
    private val binding: ProfileMultiplyChoiceRedDotViewBinding =
            ProfileMultiplyChoiceRedDotViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reads and writes go through a delegate built for the TMSDKWmView wm_title attribute, with
     * the title TextView passed as a LazyValueProvider lambda instead of the view itself.
     */
    var title: CharSequence by DelegateFactory.create(
            this,
            R.styleable.TMSDKWmView_wm_title,
            LazyValueProvider { binding.tvTitle },
            CharSequence::class.java,
            StyleableType.UNKNOWN
    )

    val titleView: TextView get() = binding.tvTitle

    val redDotView: CommonRedDotView get() = binding.redDot

    val redDotRightView: CommonRedDotView get() = binding.redDotRight

    val commonRedDotView:CommonRedDotView get() = binding.redDotIcon

    fun setDescTextClickListener(listener: OnClickListener) = binding.tvDesc.setOnClickListener(listener)

    /**
     * In this overload the clicked view is dropped, and onClick runs with no arguments.
     */
    fun setArrowDescClickListener(onClick: () -> Unit) = binding.arrowDescContainer.setOnClickListener { onClick() }

    fun setArrowDescClickListener(listener: OnClickListener) = binding.arrowDescContainer.setOnClickListener(listener)

    /**
     * Each of the three path setters targets a different red dot: redDot here, then redDotRight
     * and redDotIcon below.
     */
    fun setRedDotPath(path: String) {
        binding.redDot.setRedDotPath(path)
    }

    fun setRightRedDotPath(path: String) {
        binding.redDotRight.setRedDotPath(path)
    }

    fun setRedDotIconPath(path: String) {
        binding.redDotIcon.setRedDotPath(path)
    }

    fun setDescArrowVisibility(visibility:Int) {
        binding.ivDescArrow.visibility = visibility
    }

    init {
        // Left padding is 16dp, and top, right and bottom padding are each 10dp, converted to
        // pixels; at a density of 2 that gives 32px on the left and 20px on the other sides.
        DensityUtil.dp2px(16.0f).let{
            DensityUtil.dp2px(10.0f).let { miniPadding ->
                setPadding(it,miniPadding,miniPadding,miniPadding)
            }
        }
        isClickable = true
        // Runs after the binding already exists, so a wm_title value from XML or the default style
        // can reach the title view.
        AttributeBinder.applyAttributes(this, attrs, defStyleAttr, R.styleable.TMSDKWmView)
    }
}
