package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.WMCheckBox

/**
 * The promotion card's consume box. The tree doesn't give the action the change is sent as, so
 * the change is only logged.
 */
class NoDoubleClickCheckedChangeListener(private val view: PromotionCardScheduleSettingView) :
    WMCheckBox.OnCheckedChangedListener {

    override fun onCheckedChanged(isChecked: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "promotion card checked: $isChecked, view: ${view.id}", null,
            "unknown_file", "unknown_method", 0)
    }
}
