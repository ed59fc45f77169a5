package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Measures the promotion tips: the first layout counts the lines of the upgrade tips alone, the
 * next the lines with the link tips appended; then the card places the link inline or on a line
 * of its own. The tips view's tag says which step is due.
 */
class LayoutChangeListener(
    private val view: PromotionCardScheduleSettingView,
    private val combineTips: String,
    private val data: Variant.Map,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val tips = v as TextView
        when (tips.tag) {
            PromotionCardScheduleSettingView.TYPE.NoUpGradeType -> {
                view.upgradeTipsLineCount = tips.lineCount
                tips.tag = PromotionCardScheduleSettingView.TYPE.UpgradeType
                tips.text = combineTips
                view.postRequestLayout()
            }
            PromotionCardScheduleSettingView.TYPE.UpgradeType -> {
                view.combineLineCount = tips.lineCount
                view.doUpdateTextView(data, combineTips)
            }
        }
    }
}
