package com.tencent.wemeet.sdk.event

/**
 * The cast tips were shown or hidden (the meeting screen's name for the top panel's
 * XcastTipsEvent, one event: each one toggles the tips).
 */
typealias XcastTipsVisibleChangeEvent = XcastTipsEvent
