/*
 * A content-sized popup on a transparent background that an outside touch closes; show drops it
 * below an anchor, moved by whatever offset setOffset stored last.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** A guide bubble shown below an anchor, moved by the offset set before [show]. */
class GuidePopupWindow(context: Context) : PopupWindow(context) {
    private var offsetX = 0
    private var offsetY = 0

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setOffset(x: Int, y: Int) {
        offsetX = x
        offsetY = y
    }

    fun show(anchor: View) {
        // Both offsets stay 0 until setOffset runs, which leaves the popup flush under the
        // anchor's bottom start corner.
        showAsDropDown(anchor, offsetX, offsetY)
    }
}
