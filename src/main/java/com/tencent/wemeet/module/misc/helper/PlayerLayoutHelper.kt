package com.tencent.wemeet.module.misc.helper

import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.misc.view.PlayerOverlayController
import java.util.WeakHashMap

/**
 * Sizes of the trial player's layers: expanded to fill their parent, and restored to the size they
 * had before.
 */
object PlayerLayoutHelper {
    private val savedSizes = WeakHashMap<View, Pair<Int, Int>>()

    /** Fills the parent; [toFront] also raises the layer over its siblings (the controls). */
    fun expandLayout(view: View, toFront: Boolean) {
        val params = view.layoutParams ?: return
        if (!savedSizes.containsKey(view)) savedSizes[view] = params.width to params.height
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = params
        if (toFront) view.bringToFront()
    }

    fun restoreLayout(view: View) {
        val params = view.layoutParams ?: return
        val size = savedSizes.remove(view) ?: return
        params.width = size.first
        params.height = size.second
        view.layoutParams = params
    }

    /**
     * Landscape fills the screen with the layers; back in portrait they return to the size the size
     * button left them at.
     */
    fun onOrientationChanged(landscape: Boolean, controller: PlayerOverlayController) {
        if (landscape) {
            controller.getControlLayoutView()?.let { expandLayout(it, true) }
            controller.getTrailLayoutView()?.let { expandLayout(it, false) }
        } else if (controller.isFullScreen()) {
            controller.getControlLayoutView()?.let { restoreLayout(it) }
            controller.getTrailLayoutView()?.let { restoreLayout(it) }
        }
    }
}
