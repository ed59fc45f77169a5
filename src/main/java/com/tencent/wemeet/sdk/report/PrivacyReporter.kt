package com.tencent.wemeet.sdk.report

import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Reports the realtime config the core applied, so the privacy switches in force are on record.
 */
object PrivacyReporter {
    fun reportRealtimeConfig(config: Variant.Map) {
        val params = HashMap<String, String>()
        config.forEach { params[it.key] = it.value.toString() }
        Statistics.stat("privacy_realtime_config", params)
    }
}
