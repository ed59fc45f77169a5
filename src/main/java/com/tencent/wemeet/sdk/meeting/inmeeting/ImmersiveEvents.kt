package com.tencent.wemeet.sdk.meeting.inmeeting

/** The in-meeting screen began moving into immersive mode (posted sticky). */
class ImmersiveEnterStartEvent(val isEntering: Boolean = true)

/** The in-meeting screen finished moving into immersive mode. */
class ImmersiveEnterEndEvent
