/*
 * Maps a click on the history meeting view to a single fixed action code handled directly by its
 * view model.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class MeetingTitleClickListener(
    private val infoView: HistoryMeetingInfoView
) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(view: View) {
        infoView.viewModel.handle(226187)
    }

}
