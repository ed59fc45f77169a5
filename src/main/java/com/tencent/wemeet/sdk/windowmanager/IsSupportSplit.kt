/*
 * Asks the SplitWindowManager split controller whether split layouts are supported, logs the
 * answer at level 6, and returns it unchanged.
 */
package com.tencent.wemeet.sdk.windowmanager

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/** 当前系统/模型是否支持分屏。 */
internal val IsSupportSplit: () -> Boolean = {
    SplitWindowManager.getSplitController().isSplitSupported().also {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "split rule is support = $it", null, "unknown_file", "unknown_method", 0)
    }
}
