/*
 * Shows the send-invitation screen from its layout resource and, once created, tints the status
 * bar with the invitation background colour.
 */
package com.tencent.wemeet.sdk.meeting.call

import android.os.Bundle
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class SendInvitationActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.tmsdk_activity_send_invitation
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        setStatusBarColor(R.color.tmsdk_send_invitation_bg)
    }

    /**
     * Kept false while shouldSetStatusBarColor returns true, so the base class colours the status
     * bar instead of making it transparent.
     */
    override fun shouldSetTransparentStatusBar(): Boolean {
        return false
    }

    override fun shouldSetStatusBarColor(): Boolean {
        return true
    }

    override fun shouldInitWindow(): Boolean {
        return true
    }
}
