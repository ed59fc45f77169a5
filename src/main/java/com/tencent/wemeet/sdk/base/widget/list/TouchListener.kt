/*
 * Feeds every touch on an item view into a GestureDetector whose callbacks, wrapped in
 * ViewGestureListener for that view, become the adapter's click and long-click dispatch and the
 * holder's double click. One detector is built per holder when the adapter creates it.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.view.ViewGestureListener

/**
 * 将item的触摸事件交给GestureDetector处理
 */
class TouchListener<T : Any> constructor(
    group: ViewGroup,
    viewHolder: BindableViewHolder<T>,
    adapter: BaseBindableAdapter<T>
) : View.OnTouchListener {
    private val gestureDetector: GestureDetector

    init {
        val context: Context = group.context
        val itemView: View = viewHolder.itemView
        var listener: GestureListener<T> = GestureListener(viewHolder, adapter)
        val gestureListener: GestureDetector.OnGestureListener = ViewGestureListener(itemView, listener)
        gestureDetector = GestureDetector(context, gestureListener)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // The detector's result decides whether the touch is consumed.
        return gestureDetector.onTouchEvent(event)
    }
}
