/*
 * Hosts the historical meeting detail screen, inflating its detail layout with the default
 * orientation and a transparent status bar so the layout's own content shows behind it.
 */
package com.tencent.wemeet.module.historicalmeetings.activity

import android.graphics.Color
import android.os.Bundle
import com.tencent.wemeet.module.historicalmeetings.R
import com.tencent.wemeet.sdk.base.BaseActivity

class HistoryMeetingDetailInfoActivity : BaseActivity() {
    private val layoutId: Int = R.layout.tmsdk_historical_meetings_detail_activity

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
    }
}
