package com.tencent.wemeet.uikit.widget

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.loader.DrawableLoadCallback

/**
 * Puts a loaded selected icon into one radio item.
 */
internal class ItemViewImageCallback(private val item: View) : DrawableLoadCallback {
    override fun onBackgroundLoaded(drawable: Drawable) {
        item.findViewById<ImageView>(R.id.ivSelected).setImageDrawable(drawable)
    }

    override fun onBackgroundLoadFailed() {
        // The item keeps its icon; the failure is only logged.
        LoggerHolder.log(1, LogTag.DEFAULT.name, "load radio selected icon failed", null, "unknown_file", "unknown_method", 0)
    }
}
