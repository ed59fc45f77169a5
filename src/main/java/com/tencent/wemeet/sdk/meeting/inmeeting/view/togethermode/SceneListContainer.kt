package com.tencent.wemeet.sdk.meeting.inmeeting.view.togethermode

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Holds the together-mode scene lists; in portrait it starts [setTopOffset] pixels below its
 * place, leaving room for the tab row above it.
 */
class SceneListContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    fun setTopOffset(offset: Int) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (params.topMargin != offset) {
            params.topMargin = offset
            layoutParams = params
        }
    }
}
