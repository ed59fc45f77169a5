package com.tencent.wemeet.sdk.uikit.bubble

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.util.DensityUtil

/**
 * A text tip with an arrow at its anchor, shown above (Gravity.TOP) or below (Gravity.BOTTOM) it;
 * the in-meeting top bar's tips.
 */
class TipBubble(context: Context, private val side: Int) : ArrowTipsBubbleToolbar(context, side) {

    fun setWindowType(type: Int) {
        window.windowLayoutType = type
    }

    fun setAutoDismissTime(millis: Long) = setAutoDismissDelay(millis)

    /** Moves the bubble [dp] further away from its anchor. */
    fun setOffset(dp: Float) {
        val px = DensityUtil.dp2px(dp)
        setPosition(0, if (side == Gravity.TOP) -px else px)
    }

    fun showAtLocation(activity: Activity, anchor: View) {
        if (!activity.isFinishing) showAt(anchor)
    }
}
