/*
 * Click handler that sends event 880582 to the host view's view model; the clicked view is unused.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

internal class CollectClickListener(private val hostView: HistoryMeetingInfoView) : (View) -> Unit {
    override fun invoke(view: View) {
        hostView.viewModel.handle(880582)
    }
}
