/*
 * Formats, on invoke, a statSdkInit report log message from the map.
 */
package com.tencent.wemeet.tmsdk.util

private class StatSdkInitReport(private val map: Map<String, String>) : () -> String {
    override fun invoke(): String = "statSdkInit report $map"
}
