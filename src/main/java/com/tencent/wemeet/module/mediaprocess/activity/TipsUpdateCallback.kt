/*
 * Callback adapter that forwards each (isShow, tipsContent) call unchanged to the AiSettingsView's
 * setTipContent.
 */
package com.tencent.wemeet.module.mediaprocess.activity

internal class TipsUpdateCallback(private val view: AiSettingsView) : (Boolean, String) -> Unit {
    override fun invoke(isShow: Boolean, tipsContent: String) {
        updateTips(isShow, tipsContent)
    }

    private fun updateTips(isShow: Boolean, tipsContent: String) {
        view.setTipContent(isShow, tipsContent)
    }
}
