/*
 * Callback from a browser view to its host: implementers must supply onFinish, while the default
 * onUrlChanged only logs and the default onStateChanged ignores its arguments.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

interface BrowserCallback {
    fun onFinish()
    fun onUrlChanged(url: String) {
        LoggerHolder.log(
            1, LogTag.DEFAULT.name, "translucentBrowserView no supported", null,
            "unknown_file", "unknown_method", 0
        )
    }

    fun onStateChanged(stage: Long, value: Boolean) {
        // do nothing
    }
}
