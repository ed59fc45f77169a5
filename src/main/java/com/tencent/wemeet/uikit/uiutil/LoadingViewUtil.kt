/*
 * Shows and hides a spinning loading view. show makes the view visible and starts an endless
 * rotation, hide clears the animation and removes the view from layout, and applyState chooses
 * between them by WMViewState.
 */
package com.tencent.wemeet.uikit.uiutil

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * The spinning loading indicator of the uikit widgets.
 */
object LoadingViewUtil {
    fun startLoadingAnimation(view: View) {
        // One full turn about the view's centre (0.5 of its own width and height), taking 1000 ms
        // at constant speed and repeating until the animation is cleared.
        val rotate = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        view.startAnimation(rotate)
    }

    fun stopLoadingAnimation(view: View) {
        view.clearAnimation()
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
        startLoadingAnimation(view)
    }

    fun hide(view: View) {
        // The animation is cleared before hiding, and GONE also frees the view's space in the
        // layout.
        stopLoadingAnimation(view)
        view.visibility = View.GONE
    }

    /**
     * Spinning while the state is STATE_LOADING, hidden otherwise.
     */
    fun applyState(view: View, state: WMViewState) {
        if (state == WMViewState.STATE_LOADING) show(view) else hide(view)
    }

    fun applyLoadingState(view: View, state: WMViewState) = applyState(view, state)
}
