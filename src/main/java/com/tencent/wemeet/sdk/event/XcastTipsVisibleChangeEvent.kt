package com.tencent.wemeet.sdk.event

/**
 * The cast tips were shown or hidden.
 */
class XcastTipsVisibleChangeEvent
