/*
 * Click handler that sends a fixed action id, with no arguments, to the view model of
 * scheduleRefactorView; it does not use the clicked view.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

internal class ViewModelActionHandler5(private val scheduleRefactorView: ScheduleRefactorView) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        onClick(view)
    }

    fun onClick(v: android.view.View) {
        scheduleRefactorView.viewModel.handle(382134838)
    }
}
