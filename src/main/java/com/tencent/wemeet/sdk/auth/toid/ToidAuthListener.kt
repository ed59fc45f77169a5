package com.tencent.wemeet.sdk.auth.toid

/**
 * Kept by ToidPlugin for as long as its owner follows Toid authentication.
 */
interface ToidAuthListener
