/*
 * Builds, on invoke, a log message with an isAuthorized value and its saved flag.
 */
package com.tencent.wemeet.tmsdk.util

private class TMStateGetIsAuthorized(
    private val value: Boolean,
    private val saved: Boolean
) : () -> String {
    override fun invoke(): String = "get TMState.isAuthorized $value, is saved $saved"
}
