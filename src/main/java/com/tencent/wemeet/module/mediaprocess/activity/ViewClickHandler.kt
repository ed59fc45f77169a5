/*
 * Handles a click on any view by sending the AiSettingsView's view model code 15 with a map
 * holding is_need_report = true; the clicked view itself is not inspected.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

internal class ViewClickHandler(private val view: AiSettingsView) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        onViewClicked(clickedView)
    }

    private fun onViewClicked(clickedView: View) {
        val args = Variant.newMap().apply{
            set("is_need_report", true)
        }
        view.getViewModel().handle(15, args)
    }
}
