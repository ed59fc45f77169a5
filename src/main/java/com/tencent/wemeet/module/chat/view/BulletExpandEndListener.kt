/*
 * Finishes a bullet box's expand animation: once the animator ends, it shows the expanded views,
 * shows the emoji button only when emoji reply is enabled, lets the input container size to its
 * content and then tells the view model. The start, cancel and repeat callbacks do nothing.
 */
package com.tencent.wemeet.module.chat.view

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.view.setVisible

class BulletExpandEndListener(
    private val bulletView: InMeetingBulletControlView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        val binding = bulletView.binding

        binding.layoutNewBullet.expandView.visibility = View.VISIBLE
        binding.layoutNewBullet.bulletGroupContainer.visibility = View.VISIBLE
        binding.layoutNewBullet.ivNewBulletEmoji.setVisible(bulletView.mEmojiReplyEnable)
        val inputContainerLayoutParams = binding.layoutNewBullet.inputContainer.layoutParams
        // WRAP_CONTENT makes the input box size to its content once the expand animation is done.
        inputContainerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the params back makes the view request a new layout; changing the width field
        // alone would not.
        binding.layoutNewBullet.inputContainer.layoutParams = inputContainerLayoutParams
        // Runs last, so the view model hears of the change only after every view above has been
        // updated.
        bulletView.sendToViewModel(5, Variant.ofBoolean(true))
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
