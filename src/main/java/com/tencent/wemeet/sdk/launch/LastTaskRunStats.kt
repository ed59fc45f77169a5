/*
 * Sends an exit info map as a sticky statistics event named historical_process_exit_reasons.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.appcommon.Statistics

//上报历史进程退出
internal fun reportHistoricalExitReasons(stats: Map<String, String>) {
    Statistics.statSticky("historical_process_exit_reasons", stats)
}
