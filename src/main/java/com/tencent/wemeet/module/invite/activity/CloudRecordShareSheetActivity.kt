/*
 * Activity that only supplies BaseActivity with a layout, by default the cloud record share sheet
 * layout.
 */
package com.tencent.wemeet.module.invite.activity

import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.base.BaseActivity

class CloudRecordShareSheetActivity(
    @LayoutRes private val layoutId: Int = R.layout.tmsdk_activity_cloud_record_share_sheet,
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
