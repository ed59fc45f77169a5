/*
 * Forwards a click on the live record entry to the view model as one fixed event code with no
 * argument.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

internal class LiveRecordClickListener(private val view: HistoryMeetingInfoView) : ((View) -> Unit) {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: View) = onClick(it)
    fun onClick(@Suppress("UNUSED_PARAMETER") it: View) {
        view.viewModel.handle(813353)
    }
}
