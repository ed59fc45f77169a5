/*
 * Clips the image to an oval matching its bounds through an oval outline.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view drawn inside the circle (oval) of its bounds.
 */
open class CircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // A 100 by 60 view gets a 100 by 60 oval, not a circle.
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        // Without this the outline shapes only the shadow, not the drawn image.
        clipToOutline = true
    }
}
