/*
 * Dialog positive-button handler that sends event 136015 to the host view's view model, ignoring
 * the dialog and which.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.content.DialogInterface
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

internal class PwdDialogPositiveListener(private val hostView: HistoryMeetingInfoView) : (DialogInterface, Int) -> Unit {
	override fun invoke(dialog: DialogInterface, which: Int) {
		hostView.viewModel.handle(136015)
	}
}
