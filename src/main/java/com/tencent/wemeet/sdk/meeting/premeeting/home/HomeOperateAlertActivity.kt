/*
 * Shows the given layout, by default the home operate-alert layout, with a transparent status bar,
 * no status bar colour and no default orientation; initView and onDestroy only call super.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import androidx.annotation.LayoutRes
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class HomeOperateAlertActivity(@LayoutRes private val layoutId: Int = R.layout.tmsdk_activity_home_opreate_alert) :
    BaseActivity() {

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        super.initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun shouldSetDefaultOrientation() = false

    override fun shouldSetStatusBarColor(): Boolean {
        return false
    }

    override fun shouldSetTransparentStatusBar(): Boolean {
        return true
    }

}
