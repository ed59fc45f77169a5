/*
 * Animator listener that acts when an animation ends and hideOnEnd is false. It hides the target
 * view and the status view's tvAiRecordPlace, then resets the title row to the default status
 * background.
 */
package com.tencent.wemeet.module.appbox.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.module.appbox.R

class AssistantStatusAnimatorListener(
    private val hideOnEnd: Boolean,
    private val target: View,
    private val statusView : AssistantStatusView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // When hideOnEnd is true, the end of the animation changes nothing, and the views keep
        // whatever state the animation left them in.
        if (!hideOnEnd) {
            target.visibility = View.GONE
            statusView.binding.tvAiRecordPlace.visibility = View.GONE
            statusView.binding.llTitle.background = ResourcesCompat.getDrawable(
                statusView.resources,
                R.drawable.tmsdk_wm_appbox_assistant_status_bg,
                null
            )
        }
    }
}
