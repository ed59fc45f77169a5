package com.tencent.wemeet.sdk.event

/**
 * An empty area of the meeting's video was tapped.
 */
class ItemClickEvent
