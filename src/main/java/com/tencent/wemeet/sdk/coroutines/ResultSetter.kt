/*
 * Write-only result sink; contravariant, so a supertype's setter accepts subtype values.
 */
package com.tencent.wemeet.sdk.coroutines

interface ResultSetter<in T> {
    fun setResult(value: T)
}
