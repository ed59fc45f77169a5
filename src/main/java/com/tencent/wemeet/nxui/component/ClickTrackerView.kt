package com.tencent.wemeet.nxui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The check-for-updates component's click record: each tracked click is counted and written to the
 * log with its running count.
 */
class ClickTrackerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var clickCount = 0

    fun track() {
        clickCount++
        LoggerHolder.log(6, LogTag.DEFAULT.name, "check for updates clicked: $clickCount", null, "unknown_file", "unknown_method", 0)
    }
}
