package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The strip the user taps to switch the meeting screen's immersive mode on or off.
 */
class ImmersiveSwitchBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var switchListener: (() -> Unit)? = null

    fun initView() {
        setOnClickListener { switchListener?.invoke() }
    }

    fun setOnSwitchListener(listener: () -> Unit) {
        switchListener = listener
    }
}
