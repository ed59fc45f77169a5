package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.R

/**
 * The drive-mode page laid over the meeting: one large exit button that hands the exit to the
 * meeting page's callback.
 */
class DriveModeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onExitDriveMode()
    }

    private var callback: Callback? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.driveModeExit)?.setOnClickListener { callback?.onExitDriveMode() }
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}
