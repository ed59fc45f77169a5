/*
 * Collects BulletEvent values from a flow and turns each one into a dismissTrailTips call on the
 * member icon; emit simply forwards to onDismissEvent.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.meeting.inmeeting.BulletEvent
import kotlinx.coroutines.flow.FlowCollector

class MemberIconDismissCollector(
    private val memberIconView: MemberIconView
) : FlowCollector<BulletEvent> {

    override suspend fun emit(value: BulletEvent) {
        onDismissEvent(value)
    }

    suspend fun onDismissEvent(value: BulletEvent) {
        memberIconView.dismissTrailTips()
    }
}
