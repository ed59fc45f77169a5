/*
 * Acts as a vertical container for the in-meeting member screen. It inflates its generated binding
 * directly into itself at construction and exposes that binding for callers to reach the child
 * views.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout

import com.tencent.wemeet.module.member.binding.MemberInMeetingBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "member")
class MemberInMeetingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(context, attributeSet, style) {

    /**
     * Property initializers run before init, so children are already inflated when the orientation
     * is set.
     */
    val binding = MemberInMeetingBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Passes every touch straight to the default dispatch without changing it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }
}
