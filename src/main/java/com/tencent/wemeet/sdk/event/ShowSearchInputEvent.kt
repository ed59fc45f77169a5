package com.tencent.wemeet.sdk.event

/**
 * Shows the member search input.
 */
class ShowSearchInputEvent
