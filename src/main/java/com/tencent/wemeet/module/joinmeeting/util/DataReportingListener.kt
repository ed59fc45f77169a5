package com.tencent.wemeet.module.joinmeeting.util

/**
 * Told by a warm-up player when the user switches its screen mode, for reporting.
 */
interface DataReportingListener {
    fun onScreenModeChanged(isFullScreen: Boolean)
}
