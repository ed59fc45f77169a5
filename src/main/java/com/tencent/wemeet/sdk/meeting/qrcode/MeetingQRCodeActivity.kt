package com.tencent.wemeet.sdk.meeting.qrcode

import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.sharing.impl.QqSharing

/**
 * The meeting QR code page, opened by its route with the meeting's "meeting_id" or "meeting_code"
 * as extras. It loads until the QR code view has the core's answer.
 */
class MeetingQRCodeActivity : BaseActivity() {
    /** The QQ sharing in progress: QQ answers the activity that shared, so the page keeps it. */
    private var sharing: QqSharing? = null

    override fun getLayoutId(): Int = R.layout.tmsdk_activity_meeting_qr_code

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        showLoading()
    }

    fun attachSharing(sharing: QqSharing) {
        this.sharing = sharing
    }
}
