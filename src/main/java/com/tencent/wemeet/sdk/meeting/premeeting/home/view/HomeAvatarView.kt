package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.components.reddot.CommonRedDotView
import com.tencent.wemeet.sdk.meeting.AvatarView

/**
 * The signed-in user's avatar on the home menu bar, with the profile's red dot over it.
 */
class HomeAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val avatar = AvatarView(context)
    private val redDot = CommonRedDotView(context)

    init {
        addView(avatar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(redDot, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setRedDotPath(path: String) = redDot.setRedDotPath(path)

    /** Opening the profile reads the dot: it hides until the core shows it again. */
    fun markRedDotRead() = redDot.clearRedDot()
}
