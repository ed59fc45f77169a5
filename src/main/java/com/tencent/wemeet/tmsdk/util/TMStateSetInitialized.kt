/*
 * Builds, on invoke, a log message for setting initialized, with the value and saved flag.
 */
package com.tencent.wemeet.tmsdk.util

private class TMStateSetInitialized(
    private val value: Boolean,
    private val saved: Boolean
) : () -> String {
    override fun invoke(): String = "set TMState.initialized $value, saved $saved"
}
