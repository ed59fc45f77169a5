package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The tips block over the vocal-enhancement sheet's content; it is hidden once the user follows
 * the content's link.
 */
class GradientTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun hide() {
        visibility = GONE
    }
}
