package com.tencent.wemeet.module.member.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * One emoji of the floating reaction bar: reports press and release to its listener, and takes
 * the row height of the bar's orientation when the bar adds it.
 */
@WemeetModule(name = "member")
class FloatingEmojiItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var callback: ItemStateListener? = null

    fun setInteractiveCallback(callback: ItemStateListener) {
        this.callback = callback
    }

    /** Portrait: the bar is one row of emojis, as high as the bar. */
    fun adjustPortrait(lp: ViewGroup.MarginLayoutParams) {
        lp.height = resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_interactive_emoji_portrait_height)
    }

    /** Landscape: rows of emojis stack in the bar, each one item high. */
    fun adjustLandscape(lp: ViewGroup.MarginLayoutParams) {
        lp.height = resources.getDimensionPixelSize(R.dimen.tmsdk_interactive_item_size)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> callback?.onItemShown()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> callback?.onItemHidden()
        }
        return super.onTouchEvent(event)
    }
}
