/*
 * Drops every record while the SDK feature flag is off. At level 1 or lower it posts a
 * LogFaultEvent whose stack is captured inside this method, then throws AssertionError if
 * assertions are enabled.
 */
package com.tencent.wemeet.sdk.util.log

import android.util.Log
import com.tencent.wemeet.sdk.base.app.BaseSDKContext

abstract class BaseLogger : Logger {
    /**
     * Volatile so that a change made on one thread is seen by loggers running on others.
     */
    @Volatile var assertionEnabled: Boolean = false

    override fun log(
        level: Int,
        tag: String,
        file: String,
        line: Int,
        method: String,
        msg: String?,
        e: Throwable?
    ) {
        if (!BaseSDKContext.instance.isFeatureEnabled()) return

        // 1 为 fault 级别
        if (level <= 1) {
            BaseSDKContext.instance.platformCallbackOrNull?.postEvent(
                LogFaultEvent(
                    src = file,
                    line = line,
                    msg = msg.orEmpty(),
                    stack = Log.getStackTraceString(Throwable(msg))
                )
            )
            if (assertionEnabled) throw AssertionError(msg)
        }
    }
}
