package com.tencent.wemeet.sdk.event

/**
 * Asks for an update check.
 */
class CheckUpdateEvent
