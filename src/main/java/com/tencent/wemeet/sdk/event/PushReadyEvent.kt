package com.tencent.wemeet.sdk.event

/**
 * Push is ready to ask for its permission.
 */
class PushReadyEvent
