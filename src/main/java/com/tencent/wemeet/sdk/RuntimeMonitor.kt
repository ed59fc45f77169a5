/*
 * init hands one lazily created ShutdownHook to the runtime, so "exit" is logged at JVM shutdown.
 * Because the same instance is reused, a repeated init is rejected by the runtime and only logged.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * runtime监控
 */
internal object RuntimeMonitor {
  private val hooker: ShutdownHook by lazy {
    ShutdownHook()
  }

  /**
   * runtime监控初始化
   */
  fun init() {
    registerShutdownHook()
  }

  private fun registerShutdownHook() {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "add", null, "unknown_file", "unknown_method", 0)
    try {
      Runtime.getRuntime().addShutdownHook(hooker)
    } catch (e: Exception) {
      LoggerHolder.log(3, LogTag.DEFAULT.name, " add hooker error ", e, "unknown_file", "unknown_method", 0)
    }
  }
}
