/*
 * Forwards the ThumbPlayer SDK's log callbacks to LoggerHolder, with each message formatted as
 * "[tag] msg". Verbose, debug and info messages are forwarded only while
 * BaseSDKContext.isFeatureEnabled() returns true, and all three use level 7. Warnings and errors
 * are always forwarded, at levels 4 and 3. Every callback returns 0.
 */
package com.tencent.wemeet.player

import com.tencent.thumbplayer.api.TPPlayerMgr
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal object ThumbPlayerLogListener : TPPlayerMgr.OnLogListener {

    override fun v(tag: String?, msg: String?): Int {
        if (BaseSDKContext.isFeatureEnabled()) {
            // A null tag or msg is printed as the text "null" by the string template, not dropped.
            LoggerHolder.log(7, LogTag.DEFAULT.name, "[$tag] $msg", null, "unknown_file", "unknown_method", 0)
        }
        return 0
    }

    override fun d(tag: String?, msg: String?): Int {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "[$tag] $msg", null, "unknown_file", "unknown_method", 0)
        }
        return 0
    }

    override fun i(tag: String?, msg: String?): Int {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "[$tag] $msg", null, "unknown_file", "unknown_method", 0)
        }
        return 0
    }

    /**
     * Unlike v, d and i, there is no feature check here.
     */
    override fun w(tag: String?, msg: String?): Int {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "[$tag] $msg", null, "unknown_file", "unknown_method", 0)
        return 0
    }

    override fun e(tag: String?, msg: String?): Int {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "[$tag] $msg", null, "unknown_file", "unknown_method", 0)
        return 0
    }

}
