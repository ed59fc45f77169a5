/*
 * Builds, on invoke, a log message with an initializing value and its saved flag.
 */
package com.tencent.wemeet.tmsdk.util

private class TMStateGetInitializing(
    private val value: Boolean,
    private val saved: Boolean
) : () -> String {
    override fun invoke(): String = "get TMState.initializing $value, is saved $saved"
}
