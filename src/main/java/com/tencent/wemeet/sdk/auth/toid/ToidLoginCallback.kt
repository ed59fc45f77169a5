package com.tencent.wemeet.sdk.auth.toid

/**
 * Kept by ToidPlugin while a sign-in through the core's Toid authentication is running.
 */
interface ToidLoginCallback
