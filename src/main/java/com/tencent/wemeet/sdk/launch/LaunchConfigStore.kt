/*
 * A process-wide concurrent string map; merge copies every incoming entry in and overwrites keys
 * that already exist.
 */
package com.tencent.wemeet.sdk.launch

import java.util.concurrent.ConcurrentHashMap

object LaunchConfigStore {
    private val values = ConcurrentHashMap<String, String>()

    fun merge(map: Map<String, String>) {
        values.putAll(map)
    }
}
