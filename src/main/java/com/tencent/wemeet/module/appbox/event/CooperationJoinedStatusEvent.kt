/*
 * Carries one integer status value as an event payload.
 */
package com.tencent.wemeet.module.appbox.event

data class CooperationJoinedStatusEvent(
    val status: Int
)
