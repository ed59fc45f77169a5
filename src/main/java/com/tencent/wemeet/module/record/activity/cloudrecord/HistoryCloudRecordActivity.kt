/*
 * Activity showing the cloud recording history layout, whose onCreated paints the status bar white
 * after BaseActivity's own onCreated steps have run.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import android.graphics.Color
import android.os.Bundle
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.base.BaseActivity

class HistoryCloudRecordActivity(
    private val layoutResId: Int = R.layout.tmsdk_activity_history_cloud_record
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutResId
    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        window.statusBarColor = Color.WHITE
    }
}
