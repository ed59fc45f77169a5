/*
 * A thread whose run only logs "exit"; RuntimeMonitor registers it as the JVM shutdown hook.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ShutdownHook internal constructor() : Thread() {
  override fun run() {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "exit", null, "unknown_file", "unknown_method", 0)
  }
}
