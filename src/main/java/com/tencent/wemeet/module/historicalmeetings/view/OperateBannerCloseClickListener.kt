/*
 * Reacts to a click by launching, in the history meeting view's view-model scope, a coroutine that
 * hands one fixed action code to the view model.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import kotlinx.coroutines.launch

class OperateBannerCloseClickListener(
    private val infoView: HistoryMeetingInfoView
) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(view: View) {
        infoView.viewModelScope.launch {
            infoView.viewModel.handle(338930)
        }
    }
}
