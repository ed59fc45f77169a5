package com.tencent.wemeet.module.record.view

import com.tencent.wemeet.uikit.widget.WMRadioButton

/**
 * A pick in the cloud-record view-mode list: the setting view keeps the picked index (a tap on
 * another row has already told the view model, [RadioItemClickListener]).
 */
class RadioCheckedListener internal constructor(private val settingView: CloudRecordSettingView) :
    WMRadioButton.OnRadioItemCheckedChangedListener {
    override fun onRadioItemChecked(index: Int, text: String) {
        settingView.mCloudRecordIndex = index
    }
}
