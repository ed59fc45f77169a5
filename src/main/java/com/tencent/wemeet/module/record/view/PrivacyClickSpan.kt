package com.tencent.wemeet.module.record.view

import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * The privacy link in the smart-record description: a tap goes to the page's view model as the
 * pay guide's privacy button does (396918050).
 */
class PrivacyClickSpan internal constructor(private val settingView: CloudRecordSettingView) : ClickableSpan() {
    override fun onClick(widget: View) {
        settingView.getViewModel().handle(396918050)
    }
}
