package com.tencent.wemeet.sdk.auth.model

/**
 * What a sign-in way hands back on success; [registryKey] names the way ("WX", "WW", "SSO" ...)
 * as LoginProcessorRegistry keys it.
 */
abstract class AuthParam(private val registryKey: String) {
    fun registryKey(): String = registryKey
}
