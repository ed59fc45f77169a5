package com.tencent.wemeet.sdk.auth.model

import android.os.Bundle

/**
 * An authorisation code from a third-party app, with the state sent along and extra values of
 * that way (e.g. "wework_mode").
 */
class AuthCodeParams @JvmOverloads constructor(
    private val authCode: String,
    registryKey: String,
    private val state: String?,
    private val extras: Bundle? = null,
) : AuthParam(registryKey) {
    fun authCode(): String = authCode

    fun state(): String? = state

    fun extras(): Bundle? = extras

    override fun toString(): String = "AuthCodeParams(type=${registryKey()}, state=$state)"
}
