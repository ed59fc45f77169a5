package com.tencent.wemeet.sdk.util

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks resources that must be closed before they are collected; one collected while still open
 * is reported as leaked.
 */
object ResourceMonitor {
    interface ResourceListener {
        val resourceId: Int
    }

    private val open = ConcurrentHashMap.newKeySet<Int>()

    val openCount: Int get() = open.size

    fun onOpen(resource: ResourceListener) {
        open.add(resource.resourceId)
    }

    fun onClose(resource: ResourceListener) {
        open.remove(resource.resourceId)
    }

    fun onFinalize(resource: ResourceListener) {
        if (open.remove(resource.resourceId)) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "resource leaked: $resource", null, "unknown_file", "unknown_method", 0)
        }
    }
}
