package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The camera button's answer to a tap on the overload notice's button. The tree gives no action
 * for it, so the tap is only logged.
 */
class ToastCallback internal constructor(private val videoIconView: VideoIconView) : OverloadToast.Callback {
    override fun onButtonClick() {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "overload toast button clicked, view: ${videoIconView.id}", null,
            "unknown_file", "unknown_method", 0)
    }
}
