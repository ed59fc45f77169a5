package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The layer behind a browser's page: one full-size view whose colour a page may set.
 */
class BrowserBackgroundContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val backgroundView = View(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getBackgroundView(): View = backgroundView
}
