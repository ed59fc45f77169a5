/*
 * Click handler for the collect background that sends event 880582 to the host view's view model,
 * ignoring the clicked view.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

internal class CollectBackgroundClickListener(private val hostView: HistoryMeetingInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        // Sends the same event code as CollectClickListener.
        hostView.viewModel.handle(880582)
    }
}
