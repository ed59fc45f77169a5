/*
 * Supplies the generic logger base with a fresh, mutable LogParams record for each message and
 * sends every filled record to LogWriter.log.
 */
package com.tencent.wemeet.sdk.appcommon

class ServiceLogger : WmpLoggerBase<ServiceLogger.LogParams>() {
    class LogParams : WmpLoggerBase.LogParams {
        override var level = 0
        override var line = 0
        override var src = ""
        override var func = ""
        override var content = ""
    }

    override fun writeLog(params: LogParams) = LogWriter.log(params)

    override fun createParams() = LogParams()
}
