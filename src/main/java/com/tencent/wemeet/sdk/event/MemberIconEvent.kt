package com.tencent.wemeet.sdk.event

/**
 * A state change of the meeting screen after which the member icon's tips go away.
 */
open class MemberIconEvent
