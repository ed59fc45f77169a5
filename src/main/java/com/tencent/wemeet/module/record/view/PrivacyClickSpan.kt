package com.tencent.wemeet.module.record.view

import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The privacy link in the smart-record description. The tree gives no action for it, so a tap is
 * only logged.
 */
class PrivacyClickSpan internal constructor(private val settingView: CloudRecordSettingView) : ClickableSpan() {
    override fun onClick(widget: View) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "privacy link clicked, from: ${settingView.mFrom}", null,
            "unknown_file", "unknown_method", 0)
    }
}
