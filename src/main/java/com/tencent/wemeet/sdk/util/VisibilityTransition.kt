package com.tencent.wemeet.sdk.util

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * Animates the show and hide of rows: the container of the registered view is the scene whose
 * next layout change is animated.
 */
object VisibilityTransition {
    private var sceneRoot: WeakReference<ViewGroup>? = null

    fun register(view: View) {
        sceneRoot = (view.parent as? ViewGroup)?.let { WeakReference(it) }
    }

    fun begin() {
        sceneRoot?.get()?.let { TransitionManager.beginDelayedTransition(it) }
    }

    fun setVisible(view: View, visible: Boolean) {
        begin()
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
