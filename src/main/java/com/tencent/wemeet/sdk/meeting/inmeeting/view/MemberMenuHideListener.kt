/*
 * When the animation it is attached to ends, sets the owning member menu view to GONE so the view
 * stays visible while the animation plays.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.animation.Animator
import android.view.View
import com.tencent.wemeet.sdk.animation.EmptyAnimatorListener

class MemberMenuHideListener(private val owner: MemberMenuDialogView) : EmptyAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        owner.visibility = View.GONE
    }
}
