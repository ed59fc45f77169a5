/*
 * A no-argument callback that logs the cancel click and hands the helper's cancelResult to its
 * cancelCallback, if one is set.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

// Handles the cancel button click
private class CancelClickAction(
    private val helper: ChooseImageHelper
) : () -> Unit {
    override fun invoke() {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "click cancel button",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        (helper).cancelCallback?.invoke((helper).cancelResult)
    }
}
