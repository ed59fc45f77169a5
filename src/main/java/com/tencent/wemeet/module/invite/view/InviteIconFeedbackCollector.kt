/*
 * Collects feedback events from a flow and, for each event whatever its type, dismisses the icon
 * view's organization tips popup when one exists.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.sdk.feedback.FeedbackEvent
import kotlinx.coroutines.flow.FlowCollector

internal class InviteIconFeedbackCollector(val iconView: InviteIconView) :
    FlowCollector<FeedbackEvent> {
    override suspend fun emit(value: FeedbackEvent) {
        dismissIconOnFeedback(value)
    }

    private suspend fun dismissIconOnFeedback(value: FeedbackEvent) {
        when (value) {
            else -> {
                iconView.organizationTipsPopup?.dismiss()
            }
        }
    }


}
