package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

/**
 * The layer of floating views over the meeting: at the bottom centre in portrait, at the bottom
 * end in landscape.
 */
class FloatingLayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun onOrientationChanged(isHorizontal: Boolean) {
        val gravity = Gravity.BOTTOM or if (isHorizontal) Gravity.END else Gravity.CENTER_HORIZONTAL
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layoutParams = (child.layoutParams as LayoutParams).also { it.gravity = gravity }
        }
    }
}
