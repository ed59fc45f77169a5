/*
 * Hosts the live-record screen, using the layout passed to the constructor or a default resource,
 * and paints the status bar white once created.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting

import android.graphics.Color
import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class LiveRecordActivity(private val layoutResId: Int=R.layout.tmsdk_activity_live_record) : BaseActivity() {
    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun onCreated(unproc: Bundle?) {
        super.onCreated(unproc)
        window.statusBarColor = Color.WHITE
    }

}
