package com.tencent.wemeet.sdk.event

/**
 * Stops the user's own screen share.
 */
class CloseSelfShareEvent
