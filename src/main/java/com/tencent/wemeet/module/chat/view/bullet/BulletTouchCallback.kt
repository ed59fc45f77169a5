package com.tencent.wemeet.module.chat.view.bullet

import android.view.MotionEvent
import com.tencent.wemeet.sdk.view.SimpleGestureListener

/**
 * A tap on the list between its rows shows the mask, as a tap on a row does; rows handle their
 * own taps.
 */
class BulletTouchCallback(private val list: BulletRecyclerView) : SimpleGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (list.findChildViewUnder(e.x, e.y) == null) {
            list.listener?.setMaskVisible(true)
        }
        return false
    }
}
