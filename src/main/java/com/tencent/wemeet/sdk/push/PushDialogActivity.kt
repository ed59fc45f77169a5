package com.tencent.wemeet.sdk.push

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * The push dialog page, opened by its route with the texts and verify code as extras; the dialog
 * view reads them and reports the choice.
 */
class PushDialogActivity(private val layoutId: Int = R.layout.tmsdk_activity_push_dialog) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
