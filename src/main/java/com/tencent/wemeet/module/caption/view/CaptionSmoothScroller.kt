package com.tencent.wemeet.module.caption.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls so that the target sentence's end is shown: the newest caption text is at the bottom.
 */
class CaptionSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_END
}
