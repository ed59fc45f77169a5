package com.tencent.wemeet.module.historicalmeetings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.module.historicalmeetings.databinding.HistoryMeetingCardBinding

/**
 * Card of one past meeting in the history list: subject, time, code, sponsor, tags and the
 * selection box of select mode. The list's holder fills it through binding.
 */
class HistoryMeetingCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: HistoryMeetingCardBinding = HistoryMeetingCardBinding.inflate(LayoutInflater.from(context), this)
}
