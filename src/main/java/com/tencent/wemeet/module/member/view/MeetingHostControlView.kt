package com.tencent.wemeet.module.member.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The host's control area under the member list: it holds the member control bar, whose buttons
 * come from the view model, sized for the orientation.
 */
class MeetingHostControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setupButtons() {
        val bar = getChildAt(0) as? MeetingMemberControlView ?: MeetingMemberControlView(context).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        bar.updateButtonHeight(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }
}
