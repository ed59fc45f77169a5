/*
 * Measures the promotion tips text in two layout passes. The first pass finds the extras' "tips"
 * text, records its line count as the upgrade count and swaps in tipsText. Changing the text
 * causes another layout, and on that pass the line count is recorded as the combined count before
 * doUpdateTextViewWithData is called.
 */
package com.tencent.wemeet.module.quickmeeting.view

import android.view.ViewTreeObserver
import com.tencent.wemeet.sdk.appcommon.Variant

class TipsTextLayoutListener (private val settingView: QuickMeetingSettingView,private val extras: Variant.Map, private val tipsText: String) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val currentText = settingView.binding.promotionTips.text;
        if (currentText == extras.getString("tips")){
            settingView.setUpgradeTipsLineCount(settingView.binding.promotionTips.lineCount)
            settingView.binding.promotionTips.text = tipsText;
        } else if (currentText == tipsText) {
            settingView.setCombineLineCount(settingView.binding.promotionTips.lineCount)
            settingView.doUpdateTextViewWithData(extras, tipsText)
            // The listener is removed after the second pass, or straight away if the text matches
            // neither string, so later layouts no longer trigger it.
            settingView.binding.promotionTips.viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else {
            settingView.binding.promotionTips.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
