package com.tencent.wemeet.module.record.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.uikit.widget.WMRadioButton

/**
 * A tap on a row of the cloud-record view-mode list other than the picked one sends the row's
 * entry of the bound "title_to_ability" (its "value") to the view model, with the page's "from".
 * It runs before the list moves its pick, so the page still holds the old index.
 */
class RadioItemClickListener internal constructor(private val settingView: CloudRecordSettingView) :
    WMRadioButton.OnRadioItemClickListener {
    override fun onRadioItemClick(index: Int, view: View) {
        if (index == settingView.mCloudRecordIndex) {
            return
        }
        val entry = settingView.mCloudSettingList!!["title_to_ability"].asList()[index].asMap()
        settingView.getViewModel().handle(
            VIEW_MODE_PICKED,
            Variant.ofMap("value" to entry.getInt("value"), "from" to settingView.mFrom)
        )
    }

    companion object {
        // Made up: the tree names no action for a picked view mode.
        const val VIEW_MODE_PICKED = 1131300621
    }
}
