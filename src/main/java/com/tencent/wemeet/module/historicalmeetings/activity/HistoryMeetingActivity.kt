/*
 * Hosts the historical meeting list screen. It inflates the list layout, keeps the default
 * orientation and paints a white status bar. Back presses go to the embedded HistoryMeetingView
 * first.
 */
package com.tencent.wemeet.module.historicalmeetings.activity

import android.graphics.Color
import android.os.Bundle
import com.tencent.wemeet.module.historicalmeetings.R
import com.tencent.wemeet.module.historicalmeetings.view.HistoryMeetingView
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment

class HistoryMeetingActivity : BaseActivity(), BaseBottomSheetFragment.BottomSheetHost {
    private val layoutId: Int = R.layout.tmsdk_historical_meetings_list_activity

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun castActivity(): BaseActivity {
        return this@HistoryMeetingActivity
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        window.statusBarColor = Color.WHITE
    }

    override fun onBackPressed() {
        // handleBackPressed returns true when the view handled the press itself, and only a false
        // result falls through to the normal activity back handling.
        if (!findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting).handleBackPressed()) {
            super.onBackPressed()
        }
    }
}
