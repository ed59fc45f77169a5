/*
 * Drives the show animation: at the start it marks SHOWING, makes the content visible, prepares it
 * and notifies the delegate; at the end it marks SHOW.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.animation.Animator
import android.view.View

//展示之后的动画
class ShowAnimationListener(private val delegate: Delegate) : SheetAnimatorListener {
    //正在显示
    override fun onAnimationStart(animation: Animator) {
        delegate.status = SweetSheet.Status.SHOWING
        delegate.contentView.visibility= View.VISIBLE
        delegate.prepareContent()
        delegate.onShowStart()
    }
    // 展示完成
    override fun onAnimationEnd(animation: Animator) {
        delegate.status = SweetSheet.Status.SHOW
    }
}
