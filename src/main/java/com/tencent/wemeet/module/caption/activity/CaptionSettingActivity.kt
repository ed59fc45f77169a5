/*
 * Activity whose only job is to show the caption setting layout, or another layout passed in.
 */
package com.tencent.wemeet.module.caption.activity

import com.tencent.wemeet.module.caption.R
import com.tencent.wemeet.sdk.base.BaseActivity

class CaptionSettingActivity(
    private val layoutId: Int = R.layout.tmsdk_wm_caption_activity_caption_setting
) : BaseActivity() {

    override fun getLayoutId() = layoutId
}
