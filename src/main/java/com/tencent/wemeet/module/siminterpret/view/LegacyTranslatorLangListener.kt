/*
 * Maps the two speaking-language radio buttons of the older translator setting view to index 0 or
 * 1 and passes it to the view model's handle call with code 888070; any other checked id sends
 * nothing.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.widget.RadioGroup
import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

class LegacyTranslatorLangListener(private val view: InMeetingTranslatorSettingView) : RadioGroup.OnCheckedChangeListener {
    /**
     * While false, check changes are dropped and nothing reaches the view model.
     */
    var enabled = true
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (!enabled) {
            return
        }
        if (checkedId == R.id.speakSwitchLang1) {
            val mainLangIndex = Variant.ofInt(0)
            view.getViewModel().handle(888070, mainLangIndex)
        } else if (checkedId == R.id.speakSwitchLang2) {
            val targetLangIndex = Variant.ofInt(1)
            view.getViewModel().handle(888070, targetLangIndex)
        }
    }
}
