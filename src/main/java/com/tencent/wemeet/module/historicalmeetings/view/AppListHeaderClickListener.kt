/*
 * Forwards a click on the app list header to the view model of the history meeting view as one
 * fixed event code with no argument.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

internal class AppListHeaderClickListener(private val view: HistoryMeetingInfoView) : ((View) -> Unit) {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: View) = onClick(it)
    fun onClick(@Suppress("UNUSED_PARAMETER") it: View) {
        view.viewModel.handle(598388)
    }
}
