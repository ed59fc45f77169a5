/*
 * Collects MemberIconEvent values from a flow and turns each one into a dismissTrailTips call on
 * the member icon; emit simply forwards to onDismissEvent.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.event.MemberIconEvent
import kotlinx.coroutines.flow.FlowCollector

class MemberIconEventCollector(
    private val memberIconView: MemberIconView
) : FlowCollector<MemberIconEvent> {

    override suspend fun emit(value: MemberIconEvent) {
        onDismissEvent(value)
    }

    suspend fun onDismissEvent(value: MemberIconEvent) {
        memberIconView.dismissTrailTips()
    }
}
