/*
 * Activity for the selected-device screen: getLayoutId returns the constructor's layoutResId to
 * BaseActivity, and that id defaults to the selected-device layout resource.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.base.BaseActivity

class CloudRecordSelectedDeviceActivity(
    private val layoutResId: Int = R.layout.tmsdk_wm_record_activity_cloud_record_selected_device
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutResId
}
