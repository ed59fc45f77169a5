/*
 * A Glide target that puts a loaded Drawable into a view's background instead of an image slot. It
 * sets the background to null when the load fails or the request is cleared, so the view never
 * keeps a stale picture.
 */
package com.tencent.wemeet.components.professional.view

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class BackgroundTarget(private val targetView: View) : CustomViewTarget<View, Drawable>(targetView) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        targetView.background = resource
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        targetView.background = null
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        targetView.background = null
    }
}
