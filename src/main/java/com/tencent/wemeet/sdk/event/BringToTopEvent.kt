package com.tencent.wemeet.sdk.event

/**
 * Asks the meeting screen to come to the front.
 */
class BringToTopEvent
