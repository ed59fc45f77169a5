package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * The meeting screen's layer for sharing in a Rooms meeting, inflated by class name into the
 * screen's in-rooms stub once the meeting is joined. It holds no control of its own, so touches
 * pass through it to the screen below.
 */
@WemeetModule(name = "screen_share")
class InRoomsMeetingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
