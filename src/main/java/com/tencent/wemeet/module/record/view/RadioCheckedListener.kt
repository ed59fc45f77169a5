package com.tencent.wemeet.module.record.view

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.WMRadioButton

/**
 * A pick in the cloud-record view-mode list: the setting view keeps the picked index. The tree
 * gives no action that sends it to the view model, so the pick is only logged.
 */
class RadioCheckedListener internal constructor(private val settingView: CloudRecordSettingView) :
    WMRadioButton.OnRadioItemCheckedChangedListener {
    override fun onRadioItemChecked(index: Int, text: String) {
        settingView.mCloudRecordIndex = index
        LoggerHolder.log(4, LogTag.DEFAULT.name, "record view mode checked: $index $text", null,
            "unknown_file", "unknown_method", 0)
    }
}
