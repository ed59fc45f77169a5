package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.uikit.widget.WMCheckBox

/**
 * The promotion card's consume box: a change goes to the card's view model as a boolean (also
 * while the box is disabled, so the view model can answer a greyed-out tap).
 */
class NoDoubleClickCheckedChangeListener(private val view: PromotionCardScheduleSettingView) :
    WMCheckBox.OnCheckedChangedListener {

    override fun onCheckedChanged(isChecked: Boolean) {
        view.getViewModel().handle(CONSUME_CHECKED, Variant.ofBoolean(isChecked))
    }

    companion object {
        // Made up: the tree names no action for the consume box.
        const val CONSUME_CHECKED = 1131300821
    }
}
