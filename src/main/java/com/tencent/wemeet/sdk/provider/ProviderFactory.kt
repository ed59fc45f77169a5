package com.tencent.wemeet.sdk.provider

/**
 * Makes the object registered for a type; asked again on every lookup.
 */
fun interface ProviderFactory {
    fun provide(): Any?
}
