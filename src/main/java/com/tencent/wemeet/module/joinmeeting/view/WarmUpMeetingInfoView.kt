/*
 * Inflates its layout into itself and shows the meeting code taken from the view model's UI data.
 * When the copy button is tapped, it hands the code on screen to the page's listener.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The warm-up page's meeting code with its copy button, which hands the code to the page.
 */
class WarmUpMeetingInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val meetingCode: TextView
    private val copyButton: ImageView
    private var copyListener: ((String) -> Unit)? = null

    init {
        inflate(context, R.layout.tmsdk_join_meeting_warm_up_meeting_info_view, this)
        meetingCode = findViewById(R.id.warmUpMeetingCode)
        copyButton = findViewById(R.id.warmUpCopyMeetingCode)
        // Reads the text at click time, so the copy matches the last code set; with no listener,
        // the tap does nothing.
        copyButton.setOnClickListener { copyListener?.invoke(meetingCode.text.toString()) }
    }

    fun setUIData(data: Variant.Map) {
        // Data without the key leaves the shown code as it was.
        if (data.has("WarmupMediaUiDataFields_kStringMeetingCode")) {
            meetingCode.text = data.getString("WarmupMediaUiDataFields_kStringMeetingCode")
        }
    }

    /**
     * Holds one listener; a later call replaces it.
     */
    fun setCopyMeetingCodeClickListener(listener: (String) -> Unit) {
        copyListener = listener
    }

    fun setCopyMeetingCodeButtonVisible(visible: Boolean) {
        copyButton.setVisible(visible)
    }
}
