/*
 * Turns gestures on one item view into item actions: a single tap goes to the adapter's click
 * dispatch, a long press to its long-click dispatch, and a double tap straight to the holder's
 * onItemDoubleClick. Each instance is tied to one holder and its adapter and is built by
 * TouchListener.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.SimpleGestureListener

/**
 * 进行Gesture事件监听
 */
class GestureListener<T : Any>(
    private val viewHolder: BindableViewHolder<T>,
    private val adapter: BaseBindableAdapter<T>
) : SimpleGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onItemDoubleClick", null, "unknown_file", "unknown_method", 0)
        }
        // The position is read when the gesture happens, not at creation, because a recycled
        // holder moves between positions.
        val pos = viewHolder.adapterPosition
        if (RecyclerView.NO_POSITION == pos) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "pos is RecyclerView.NO_POSITION", null,
                "unknown_file", "unknown_method", 0)
            return false
        }
        if (pos < 0 || pos >= adapter.itemCount) return false
        // Double taps skip the adapter-level listener and go to the holder whenever the position
        // is valid.
        viewHolder.onItemDoubleClick(pos, adapter.getItem(pos))
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onSingleTapUp", null, "unknown_file", "unknown_method", 0)
        }
        // The click dispatch result is dropped; false is returned either way.
        BaseBindableAdapter.invokeClick(adapter, viewHolder)
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
        BaseBindableAdapter.invokeLongClick(adapter, viewHolder)
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onDoubleTapEvent", null, "unknown_file", "unknown_method", 0)
        }
        return false
    }


    override fun onDown(e: MotionEvent): Boolean {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onDown", null, "unknown_file", "unknown_method", 0)
        }
        return false
    }

}
