package com.tencent.wemeet.sdk.event

/**
 * The member list's count changed: type of list (0 members) and its total.
 */
data class UserListMemberUpdateEvent(val type: Int, val count: Int)
