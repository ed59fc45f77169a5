/*
 * Sends a click on the description to the view model from a coroutine launched in the view's
 * view-model scope, not directly inside the click callback.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import kotlinx.coroutines.launch

internal class DescriptionClickListener(private val view: HistoryMeetingInfoView) : ((View) -> Unit) {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: View) = onClick(it)
    fun onClick(@Suppress("UNUSED_PARAMETER") it: View) {
        // If the scope has already been cancelled, the launched block is cancelled too and the
        // event is not handled.
        view.viewModelScope.launch {
            view.viewModel.handle(261413)
        }
    }
}
