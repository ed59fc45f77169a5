package com.tencent.wemeet.sdk.event

/**
 * The cloud record panel was expanded, which leaves immersive mode.
 */
class CloudRecordExpandEvent
