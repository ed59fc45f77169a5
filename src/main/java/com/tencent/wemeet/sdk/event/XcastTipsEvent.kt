package com.tencent.wemeet.sdk.event

/**
 * Asks for the cast tips to be shown.
 */
class XcastTipsEvent
