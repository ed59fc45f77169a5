/*
 * Logging contract that takes message lambdas, so text is built only when an implementation
 * invokes them.
 */
package com.tencent.wemeet.tmsdk.util.logger

interface SdkLogger {
    fun debug(message: () -> String)
    fun info(message: () -> String)
    fun warn(message: () -> String)
    fun error(message: () -> String)
    fun logException(throwable: Throwable, message: () -> String)

    companion object
}
