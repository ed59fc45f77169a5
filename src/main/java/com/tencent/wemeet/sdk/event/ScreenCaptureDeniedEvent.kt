package com.tencent.wemeet.sdk.event

/**
 * The user refused screen capture.
 */
class ScreenCaptureDeniedEvent
