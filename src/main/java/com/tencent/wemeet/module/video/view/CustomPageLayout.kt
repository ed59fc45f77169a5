/*
 * RecyclerView that reports taps on empty space: a finger lifted over no child while the list is
 * idle posts an ItemClickEvent on the default EventBus.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.event.ItemClickEvent
import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "video")
class CustomPageLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) : RecyclerView(ctx, attrs, style) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.actionMasked == MotionEvent.ACTION_UP
                    && findChildViewUnder(event.x, event.y) == null &&
                    scrollState == SCROLL_STATE_IDLE) {
                EventBus.getDefault().post(ItemClickEvent())
            }
        }
        // The event still goes to RecyclerView afterwards, so scrolling and child touches work as
        // usual; a null event skips the check.
        return super.onTouchEvent(event)
    }

}
