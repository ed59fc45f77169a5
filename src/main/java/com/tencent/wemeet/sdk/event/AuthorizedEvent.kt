package com.tencent.wemeet.sdk.event

/**
 * The user signed in: user id and corp (app) id.
 */
data class AuthorizedEvent(val userId: String, val corpId: String)
