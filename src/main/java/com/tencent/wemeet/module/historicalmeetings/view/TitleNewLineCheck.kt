package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.util.DensityUtil

class TitleNewLineCheck(
    private val titleHolder: HistoryMeetingInfoView.ViewHolderMeetingTitle
) : () -> Boolean {
    override fun invoke(): Boolean = needsNewLine()

    // The title goes on a new line once it is wider than 100dp.
    fun needsNewLine(): Boolean {
        // Compared in pixels, so the 100dp threshold scales with screen density.
        return titleHolder.titleWidth > DensityUtil.dpToPx(100f)
    }

}
