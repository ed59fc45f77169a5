/*
 * Forwards the end of a hide animation to the delegate's onDismissEnd callback.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.animation.Animator

//隐藏之后
class DismissEndListener(private val  delegate: Delegate) : SheetAnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        delegate.onDismissEnd()
    }
}
