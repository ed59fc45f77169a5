/*
 * Click handler that sends event 1094094 to the host view's view model.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

internal class LoadAgainClickListener(private val hostView: HistoryMeetingInfoView) : (View) -> Unit {
	override fun invoke(view: View) {
		hostView.viewModel.handle(1094094)
	}
}
