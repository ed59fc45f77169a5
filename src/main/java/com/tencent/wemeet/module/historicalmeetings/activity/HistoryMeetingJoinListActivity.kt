/*
 * Hosts the join-meeting list screen with the default orientation and a transparent status bar,
 * and closes without an exit animation.
 */
package com.tencent.wemeet.module.historicalmeetings.activity

import android.graphics.Color
import android.os.Bundle
import com.tencent.wemeet.module.historicalmeetings.R
import com.tencent.wemeet.sdk.base.BaseActivity

class HistoryMeetingJoinListActivity : BaseActivity() {
    private val layoutId: Int = R.layout.tmsdk_wm_historical_meetings_join_list_activity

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

    override fun finish() {
        super.finish()
        // Passing 0 for both animations right after finish removes the exit transition, so the
        // screen disappears at once.
        overridePendingTransition(0, 0)
    }
}
