/*
 * Runs once after the next global layout of the sheet. In portrait it stores the sheet's height
 * and bottom edge into vertexDistance and originVertex, and in landscape its width and right edge.
 * When the fragment reports landscape, it also posts the sheet's on-screen x position on the
 * default EventBus.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.widget.RelativeLayout

import com.tencent.wemeet.ktextensions.locationOnScreen
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import android.view.ViewTreeObserver

import org.greenrobot.eventbus.EventBus

class VertexLayoutListener internal constructor(
    private val fragment: MeetingBottomSheetFragment,
    private val layout: RelativeLayout,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        fragment.vertexDistance = if (fragment.isPortrait()) layout.height else layout.width
        fragment.originVertex = if (fragment.isPortrait()) layout.bottom else layout.right

        if (fragment.isLandscape()) {
            val pivotX = layout.locationOnScreen[0]
            EventBus.getDefault().post(BottomDialogPosition(pivotX))
        }

        // Unregisters here, so later layouts leave the values alone until refreshLayout adds a new
        // listener.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)

        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "vertexDistance:${fragment.vertexDistance}, originVertex:${fragment.originVertex}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

}
