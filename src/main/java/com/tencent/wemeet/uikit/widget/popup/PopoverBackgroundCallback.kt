/*
 * Sets a loaded drawable as the background of the popup's content layout. On both success and
 * failure it runs the view's pending insetsPadding action once and clears it.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.graphics.drawable.Drawable
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.loader.DrawableLoadCallback
import com.tencent.wemeet.uikit.loader.popup.PopoverUiData

class PopoverBackgroundCallback internal constructor(
    private val popupView: WMPopupView,
    private val popupData: PopoverUiData
) : DrawableLoadCallback {

    override fun onBackgroundLoaded(drawable: Drawable) {
        popupView.binding.contentLayout.background = drawable
        // The padding runs only after the new background is in place, and nulling it afterwards
        // means a second callback finds nothing to run.
        popupView.insetsPadding?.invoke()
        popupView.insetsPadding = null
    }

    override fun onBackgroundLoadFailed() {
        // On failure the background is left as it was; only the image reference is logged.
        LoggerHolder.log(1, LogTag.DEFAULT.name, "load popup bg failed:${popupData.bgImage}", null,
            "unknown_file", "unknown_method", 0)
        popupView.insetsPadding?.invoke()
        popupView.insetsPadding = null
    }
}
