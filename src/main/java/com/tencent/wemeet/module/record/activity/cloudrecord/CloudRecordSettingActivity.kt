/*
 * Activity for the cloud recording settings screen, whose layout holds a CloudRecordSettingView; a
 * back press reaches that view before the activity's own back handling.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.view.CloudRecordSettingView
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * @Desc: 云录制设置页面module
 */
class CloudRecordSettingActivity(
    private val layoutResId: Int = R.layout.tmsdk_activity_cloud_record_setting
) : BaseActivity() {

    override fun getLayoutId() = layoutResId

    override fun onBackPressed() {
        // The layout must contain this id, because a null result from findViewById would throw
        // when onBackPressed is called on it.
        findViewById<CloudRecordSettingView>(R.id.activityMeetingSetting).onBackPressed()
        super.onBackPressed()
    }
}
