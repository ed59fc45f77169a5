/*
 * Builds, on invoke, a log message for setting initializing, with the value and saved flag.
 */
package com.tencent.wemeet.tmsdk.util

private class TMStateSetInitializing(
    private val value: Boolean,
    private val saved: Boolean
) : () -> String {
    override fun invoke(): String = "set TMState.initializing $value, saved $saved"
}
