package com.tencent.wemeet.sdk.event

/**
 * Swaps the faked search input for the real one.
 */
class ShowNormalSearchViewEvent
