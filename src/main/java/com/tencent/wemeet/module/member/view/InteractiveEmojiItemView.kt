/*
 * Item view that reports touch press and release to an ItemStateListener: ACTION_DOWN calls
 * onItemShown, and ACTION_UP or ACTION_CANCEL calls onItemHidden. The event then goes to
 * ConstraintLayout's normal handling, which decides whether later events keep arriving.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.member.binding.InteractiveEmojiItemBinding
import com.tencent.wemeet.module.member.view.itemview.ItemStateListener
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "member")
class InteractiveEmojiItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: InteractiveEmojiItemBinding

    /**
     * Null until setInteractiveCallback runs; touches are then only passed to the default
     * handling.
     */
    private var callback: ItemStateListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = InteractiveEmojiItemBinding.bind(this)
    }

    fun setInteractiveCallback(callback: ItemStateListener) {
        this.callback = callback
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event skips both the callback and the superclass and returns false.
        event ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                callback?.onItemShown()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                callback?.onItemHidden()
            }
        }
        return super.onTouchEvent(event)
    }
}
