package com.tencent.wemeet.uikit.widget.popup

import android.content.Context
import android.widget.FrameLayout

/**
 * The content of a snack bar, its background loaded from the theme.
 */
class WMSnackBarView(context: Context) : FrameLayout(context) {
    /**
     * Padding to apply once the background is loaded; cleared after it runs.
     */
    var insetsPadding: (() -> Unit)? = null
}
