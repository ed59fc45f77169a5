/*
 * View root that can inflate a named NXUI view from its XML attributes and by default destroys
 * itself when detached from the window.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.util.AttributeSet

open class NXViewStub @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NXViewRoot(context, attrs) {

    var destoryOnDetachedFromWindow = true

    /**
     * Inflation happens in the constructor, and only when inflated from XML with the name
     * attribute set.
     */
    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.TMSDKNXViewStub)?.apply {
                getString(R.styleable.TMSDKNXViewStub_nxui_view_name)?.let { inflateForName(it) }
            }
        }
    }

    /**
     * Set destoryOnDetachedFromWindow to false to keep the content across detach and reattach,
     * such as when moved between parents.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (destoryOnDetachedFromWindow) {
            destroy()
        }
    }
}
