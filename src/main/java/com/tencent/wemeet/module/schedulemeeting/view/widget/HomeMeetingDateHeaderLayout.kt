package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.min

/**
 * The date title pinned over the top of the home meeting list. The first row of the next date
 * (the incoming decoration) pushes it up as it reaches it.
 */
class HomeMeetingDateHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setIncomingDecorationView(view: View?) {
        // Row tops are in the list's frame, whose top this title shares.
        translationY = if (view == null) 0f else min(0, view.top - height).toFloat()
    }
}
