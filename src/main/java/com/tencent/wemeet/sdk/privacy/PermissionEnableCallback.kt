/*
 * Receives events from a service, logs the raw params and stores their "enable" boolean in
 * PrivacyDynamicResManager.notifyEnable, which processes other than the main one answer with.
 */
package com.tencent.wemeet.sdk.privacy

import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class PermissionEnableCallback : Service.OnEventCallback {
    override fun onEvent(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, params.toString(), null, "unknown_file", "unknown_method", 0)
        PrivacyDynamicResManager.notifyEnable = params.getBoolean("enable")
    }
}
