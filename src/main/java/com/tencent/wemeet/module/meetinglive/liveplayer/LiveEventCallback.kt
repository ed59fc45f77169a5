package com.tencent.wemeet.module.meetinglive.liveplayer

import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Live events other than url and stop: only logged, the player is driven by the other two.
 */
class LiveEventCallback : Service.OnEventCallback {
    override fun onEvent(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "live event: $params", null, "unknown_file", "unknown_method", 0)
    }
}
