/*
 * Collects bullet events from a flow and, for each event whatever its type, dismisses the icon
 * view's organization tips popup when one exists.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.sdk.meeting.inmeeting.BulletEvent
import kotlinx.coroutines.flow.FlowCollector

internal class InviteIconDismissCollector(val iconView: InviteIconView) :
    FlowCollector<BulletEvent> {

    override suspend fun emit(value: BulletEvent) {
        dismissIconOnEvent(value)
    }

    private suspend fun dismissIconOnEvent(value: BulletEvent) {
        // The when has only an else branch, so every event value takes it.
        when (value) {
            else -> {
                iconView.organizationTipsPopup?.dismiss()
            }
        }
    }

}
