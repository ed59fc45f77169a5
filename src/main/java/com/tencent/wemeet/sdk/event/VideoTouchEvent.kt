package com.tencent.wemeet.sdk.event

/**
 * A shared-screen video was touched.
 */
class VideoTouchEvent
