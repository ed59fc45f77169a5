package com.tencent.wemeet.sdk.base.widget.meeting

/**
 * Where a released slide of the sheet settled: 0 and 2 dismissed (from half and full screen),
 * 3 and 4 half screen, 1 and 5 full screen.
 */
class SlideResultEvent(val state: Int)
