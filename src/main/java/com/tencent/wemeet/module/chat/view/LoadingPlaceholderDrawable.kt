/*
 * A bitmap drawable that draws only its placeholder.
 */
package com.tencent.wemeet.module.chat.view

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class LoadingPlaceholderDrawable : BitmapDrawable() {
    private var placeholder: Drawable? = null
    private var loading = false

    fun setPlaceholder(drawable: Drawable?) {
        placeholder = drawable
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Draws nothing while the placeholder is null.
     */
    override fun draw(canvas: Canvas) {
        placeholder?.draw(canvas)
    }

    /**
     * True only when there is no placeholder and loading is off; the loading flag has no other use
     * here.
     */
    fun isIdle() = placeholder == null && !loading
}
