/*
 * Shows a modal, untitled sync confirmation dialog in a transparent window 311 dp wide. Callers
 * set the title, content and confirm-button text and answer through a SyncAlertListener. Back
 * presses and outside taps don't close it, and neither button dismisses it here; each only
 * forwards to the current listener.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.tencent.wemeet.module.historicalmeetings.R
import com.tencent.wemeet.module.historicalmeetings.databinding.HistoricalMeetingSyncAlertBinding
import com.tencent.wemeet.sdk.util.DisplayUtil

class HistoricalMeetingSyncAlert(context: Context) : Dialog(context) {

    private val view = View.inflate(context, R.layout.tmsdk_historical_meeting_list_sync_alert, null)
    interface SyncAlertListener {
        fun cancel()
        fun confirm()
    }

    private val binding: HistoricalMeetingSyncAlertBinding =
        HistoricalMeetingSyncAlertBinding.bind(view)

    /**
     * Null until addClickListener is called, so clicks before then do nothing; a second call
     * replaces the earlier listener.
     */
    private var listener: SyncAlertListener? = null

    init {
        // Must run before setContentView, since window features can't be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(view)
        setCancelable(false)

        window?.attributes?.width = DisplayUtil.dp(311f)
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        setCanceledOnTouchOutside(false)

        // Set up listeners
        binding.cancelButton.setOnClickListener { listener?.cancel() }
        binding.confirmButton.setOnClickListener { listener?.confirm() }
    }

    fun setAlertTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setAlertContent(string: String) {
        binding.contentText.text = string
    }

    fun setSyncText(string: String) {
        binding.confirmButton.text = string
    }
    fun addClickListener(listener: SyncAlertListener) {
        this.listener = listener
    }
}
