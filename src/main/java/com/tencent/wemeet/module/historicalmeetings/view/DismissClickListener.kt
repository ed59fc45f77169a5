package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View

// Dismisses the dialog when the clicked view fires.
internal class DismissClickListener(
    private val dialog: HistoricalMeetingsListMoreActionDialog
) : (View) -> Unit {
    /**
     * The clicked view is ignored, so any click closes the dialog.
     */
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
