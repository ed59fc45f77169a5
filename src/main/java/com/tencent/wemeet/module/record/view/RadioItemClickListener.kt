package com.tencent.wemeet.module.record.view

import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.WMRadioButton

/**
 * A tap on a row of the cloud-record view-mode list. The tree gives no action for it, so the tap
 * is only logged.
 */
class RadioItemClickListener internal constructor(private val settingView: CloudRecordSettingView) :
    WMRadioButton.OnRadioItemClickListener {
    override fun onRadioItemClick(index: Int, view: View) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "record view mode row clicked: $index, from: ${settingView.mFrom}", null,
            "unknown_file", "unknown_method", 0)
    }
}
