package com.tencent.wemeet.sdk.base.app

/**
 * Verbose diagnostic logs are written only in builds with features enabled (not production).
 */
object LogSwitch {
    fun isEnabled(): Boolean = BaseSDKContext.isFeatureEnabled()
}
