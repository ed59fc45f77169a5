package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.appcommon.Variant

/** New data for the small video view; the small-video container passes it on. */
class SmallVideoUpdateEvent(val data: Variant)
