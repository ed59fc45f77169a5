package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Asks whether to put the raised hand down: the floating hands-up view hands over its text
 * through the meeting page, and the answer goes back to it through [Callback].
 */
class HandsDownConfirmView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    private val message = TextView(context)
    private val confirmButton = Button(context)
    private val cancelButton = Button(context)

    init {
        orientation = VERTICAL
        visibility = GONE
        addView(message)
        addView(confirmButton)
        addView(cancelButton)
    }

    // Texts as the core sends them: "text", "confirm_text", "cancel_text".
    fun bind(data: Variant.Map, callback: Callback) {
        message.text = data.getString("text")
        confirmButton.text = data.getString("confirm_text")
        cancelButton.text = data.getString("cancel_text")
        confirmButton.setOnClickListener { callback.onConfirm() }
        cancelButton.setOnClickListener { callback.onCancel() }
    }

    fun setVisible(show: Boolean) {
        visibility = if (show) VISIBLE else GONE
    }
}
