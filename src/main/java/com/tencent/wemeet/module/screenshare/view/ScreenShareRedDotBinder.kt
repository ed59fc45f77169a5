/*
 * Receives red dot path changes from the screen share icon and forwards each new path to the red
 * dot view in the toolbar's binding, logging it first when SDK logging is on.
 */
package com.tencent.wemeet.module.screenshare.view

import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ScreenShareRedDotBinder internal constructor(private val toolbar: ToolbarScreenShareView) :
    ScreenShareIconView.RedDotCallback {

    override fun onRedDotPathChanged(path: String) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "screen share bind red dot path:$path", null,
                "unknown_file", "unknown_method", 0
            )
        }
        ToolbarScreenShareView.getBinding(toolbar).redDot.setRedDotPath(path)
    }

}
