/*
 * Routes MMKV's own log messages into the SDK logger and answers MMKV's data-check callbacks.
 * Because wantLogRedirecting returns true, MMKV hands its messages to mmkvLog, which prefixes each
 * one with its source file, line and function and then maps the MMKV level to the numeric level
 * passed to LoggerHolder.log. A CRC or file-length failure on any instance gets OnErrorRecover.
 */
package com.tencent.wemeet.tmsdk

import com.tencent.wemeet.mmkv.MMKVHandler
import com.tencent.wemeet.mmkv.MMKVLogLevel
import com.tencent.wemeet.mmkv.MMKVRecoverStrategic
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class MmkvLogger : MMKVHandler {

    override fun onMMKVCRCCheckFail(mmapID: String?): MMKVRecoverStrategic {
        return MMKVRecoverStrategic.OnErrorRecover
    }

    override fun onMMKVFileLengthError(mmapID: String?): MMKVRecoverStrategic {
        return MMKVRecoverStrategic.OnErrorRecover
    }

    override fun mmkvLog(level: MMKVLogLevel?, file: String?, line: Int, funcName: String?, message: String?) {
        val modifiedMessage = "mmkv: <$file:$line::$funcName> $message"
        when (level) {
            MMKVLogLevel.LevelDebug -> {
                // Debug-level messages are dropped entirely unless the SDK runs in debug mode.
                if (BaseSDKContext.isDebugMode()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, modifiedMessage, null, "unknown_file", "unknown_method", 0)
                }
            }
            MMKVLogLevel.LevelWarning -> {
                LoggerHolder.log(4, LogTag.DEFAULT.name, modifiedMessage, null, "unknown_file", "unknown_method", 0)
            }
            MMKVLogLevel.LevelError -> {
                LoggerHolder.log(3, LogTag.DEFAULT.name, modifiedMessage, null, "unknown_file", "unknown_method", 0)
            }
            else -> {
                // Catches every other level, including LevelInfo and a null level.
                LoggerHolder.log(6, LogTag.DEFAULT.name, modifiedMessage, null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    override fun wantLogRedirecting(): Boolean {
        return true
    }
}
