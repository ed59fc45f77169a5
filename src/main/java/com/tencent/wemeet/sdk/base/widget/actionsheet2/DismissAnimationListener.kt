/*
 * Drives a sheet's status through the hide animation: DISMISSING when it starts, DISMISS when it
 * ends.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.animation.Animator
import com.tencent.wemeet.sdk.view.ViewUtils

//隐藏之后的动画
class DismissAnimationListener(private val delegate: Delegate) : SheetAnimatorListener {
    //隐藏中
    override fun onAnimationStart(animation: Animator) {
        delegate.status = SweetSheet.Status.DISMISSING
    }
    //隐藏完成后
    override fun onAnimationEnd(animation: Animator) {
        delegate.status = SweetSheet.Status.DISMISS
        // When the animation ends, the root view is either removed from its parent or reset for
        // reuse, and in both cases the content view is hidden.
        if (delegate.shouldRemoveOnDismiss()) {
            delegate.parentView?.removeView(delegate.rootView)
        } else {
            delegate.resetView()
        }
        ViewUtils.setVisible(delegate.contentView, false)
    }
}
