package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Menu data of the web apps in the meeting.
 */
class ThirdPartAppMenuEvent(val data: Variant)
