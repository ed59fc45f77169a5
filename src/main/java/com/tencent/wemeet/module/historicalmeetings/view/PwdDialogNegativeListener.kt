/*
 * Dialog negative-button handler that sends event 648178 to the host view's view model; the dialog
 * and button index are ignored.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.content.DialogInterface
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

internal class PwdDialogNegativeListener(private val hostView: HistoryMeetingInfoView) : (DialogInterface, Int) -> Unit {
	override fun invoke(dialog: DialogInterface, which: Int) {
		// Sends its own event code, distinct from PwdDialogPositiveListener.
		hostView.viewModel.handle(648178)
	}
}
