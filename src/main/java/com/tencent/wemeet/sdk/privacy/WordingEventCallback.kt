/*
 * Receives wording events from a service, logs them and passes the params to
 * PrivacyDynamicResManager.storeWording, which replaces matching entries of the local wording
 * table.
 */
package com.tencent.wemeet.sdk.privacy

import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class WordingEventCallback : Service.OnEventCallback {
    override fun onEvent(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, params.toString(), null, "unknown_file", "unknown_method", 0)
        PrivacyDynamicResManager.storeWording(params)
    }
}
