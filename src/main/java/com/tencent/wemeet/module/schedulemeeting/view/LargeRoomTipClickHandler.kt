/*
 * Click handler that sends the tipText given at construction to the view model of
 * scheduleRefactorView, as a string Variant under a fixed action id; the clicked view is not used.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

internal class LargeRoomTipClickHandler(private val scheduleRefactorView: ScheduleRefactorView, private val tipText: String) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        onClick(view)
    }

    fun onClick(v: android.view.View) {
        scheduleRefactorView.viewModel.handle(
            1183790988,
            Variant.ofString(tipText)
        )
    }
}
