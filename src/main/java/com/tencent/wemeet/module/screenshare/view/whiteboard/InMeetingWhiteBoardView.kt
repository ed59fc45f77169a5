package com.tencent.wemeet.module.screenshare.view.whiteboard

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.tencent.tmboard.sdk.view.WhiteBoardView
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * The meeting's whiteboard panel (inflated by class name into the meeting screen's whiteboard
 * stub): the board that draws the strokes. Hiding it gives the board's bitmaps back.
 */
@WemeetModule(name = "screen_share")
class InMeetingWhiteBoardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    fun recycleResources() {
        findViewById<WhiteBoardView>(R.id.whiteBoard)?.recycleBitmap()
    }
}
