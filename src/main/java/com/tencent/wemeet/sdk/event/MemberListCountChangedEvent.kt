package com.tencent.wemeet.sdk.event

/**
 * The member list's count changed: type of list and its total.
 */
data class MemberListCountChangedEvent(val type: Int, val count: Int)
