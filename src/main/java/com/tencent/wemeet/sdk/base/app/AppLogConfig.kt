package com.tencent.wemeet.sdk.base.app

/**
 * Whether verbose (level 7) diagnostic lines are written: only in debug environments.
 */
object AppLogConfig {
    fun isVerboseEnabled(): Boolean = BaseSDKContext.isVerboseLogEnabled()
}
