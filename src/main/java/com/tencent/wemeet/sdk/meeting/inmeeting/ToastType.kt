package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.module.base.R

/**
 * The kind of toast shown for work queued while in picture-in-picture (0 low, 1 mid, 2 high);
 * PIPController picks among the queued works by [priority] and shows its [text] on the pip window.
 */
class ToastType(val priority: Int) {
    val text: String
        get() = AppContextHolder.application.getString(when (priority) {
            2 -> R.string.tmsdk_pip_front_work_high
            1 -> R.string.tmsdk_pip_front_work_mid
            else -> R.string.tmsdk_pip_front_work_low
        })
}
