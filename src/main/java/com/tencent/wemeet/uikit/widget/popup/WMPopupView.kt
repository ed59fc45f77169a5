package com.tencent.wemeet.uikit.widget.popup

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.wemeet.uikit.binding.ContentViewBinding

/**
 * The content of a popup: the content row and its arrow, stacked.
 */
class WMPopupView(context: Context, val darkMode: Boolean = false) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }

    val binding: ContentViewBinding = ContentViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Padding to apply once the content's background is loaded; cleared after it runs.
     */
    var insetsPadding: (() -> Unit)? = null
}
