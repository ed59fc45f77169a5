/*
 * ThemeManager listener whose only response to UI kit initialization completing is one log line at
 * level 6 under the default tag.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.theme.ThemeManager

internal class UikitInitListener : ThemeManager.Listener {
    override fun onInitComplete() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on uikit init complete", null, "unknown_file", "unknown_method", 0)
    }
}
