/*
 * Names threads "VmLaunch Thread #1", "#2" and so on, and sets each to one below maximum priority,
 * which is 9.
 */
package com.tencent.wemeet.sdk.app

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class VmLaunchThreadFactory : ThreadFactory{
  private val threadCounter = AtomicInteger(1)
  override fun newThread(runnable: Runnable) = Thread(runnable, "VmLaunch Thread #${threadCounter.getAndIncrement()}").apply {
    if (priority != Thread.MAX_PRIORITY - 1) {
      priority = Thread.MAX_PRIORITY - 1
    }
  }
}
