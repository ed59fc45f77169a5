/*
 * A read-only card that inflates MeetingStateBinding into itself. Its init block sets 24dp
 * horizontal and 18dp vertical padding, converted to pixels, a selector background and
 * clickability, and then binds the XML attributes from TMSDKWmView. It declares no members beyond
 * the binding and the init block.
 */
package com.tencent.wemeet.sdk.uikit.readonly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.uikit.util.AttributeBinder
import com.tencent.wemeet.sdk.uikit.util.Styleable
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.binding.MeetingStateBinding

class WmMeetingStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Styleable by Styleable.createStyleableHost() {
    private val binding = MeetingStateBinding.inflate(LayoutInflater.from(context), this)

    init {
        val horizontalPadding = DensityUtil.dpToPx(24f)
        val verticalPadding = DensityUtil.dpToPx(18f)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        setBackgroundResource(R.drawable.tmsdk_wm_selector_bg)
        isClickable = true
        AttributeBinder.bind(this, attrs, defStyleAttr, R.styleable.TMSDKWmView)
    }
}
