/*
 * Sets a loaded drawable as the snack bar view's own background. Whether the load succeeds or
 * fails, it runs the view's pending insetsPadding action once and clears it.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.graphics.drawable.Drawable
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.loader.DrawableLoadCallback
import com.tencent.wemeet.uikit.loader.popup.SnackBarUiData

class SnackBarBackgroundCallback internal constructor(
    private val snackBarView: WMSnackBarView,
    private val snackBarData: SnackBarUiData
) : DrawableLoadCallback {

    override fun onBackgroundLoaded(drawable: Drawable) {
        snackBarView.background = drawable
        snackBarView.insetsPadding?.invoke()
        // Nulling after the call means a later callback finds nothing to run.
        snackBarView.insetsPadding = null
    }

    override fun onBackgroundLoadFailed() {
        LoggerHolder.log(1, LogTag.DEFAULT.name, "load snackBar bg failed:${snackBarData.bgImage}", null,
            "unknown_file", "unknown_method", 0)
        // On failure the background stays unchanged, but the pending padding still runs and is
        // cleared, just as on success.
        snackBarView.insetsPadding?.invoke()
        snackBarView.insetsPadding = null
    }
}
