/*
 * Settings activity whose content layout defaults to the chat settings layout unless the
 * constructor receives another.
 */
package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.base.BaseActivity

class ChattingSettingActivity(private val layoutId: Int = R.layout.tmsdk_settings_activity_chat) :
    BaseActivity() {
    override fun getLayoutId(): Int {
        return layoutId
    }
}
