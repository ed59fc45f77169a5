package com.tencent.wemeet.sdk.base.app

/**
 * Which log levels are written: verbose lines only in a debug build.
 */
object LogConfig {
    fun isVerboseEnabled(): Boolean = BaseSDKContext.isVerboseLogEnabled()
}
