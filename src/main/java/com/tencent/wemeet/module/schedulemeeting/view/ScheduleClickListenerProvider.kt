/*
 * Builds the click listener that submits the schedule form. It reads meetingItemValue from
 * scheduleRefactorView and, depending on isModify, builds one of two parameter sets. It hands that
 * set to the view model under one of two fixed action ids and logs the data in both branches.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View.OnClickListener
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.constant.ViewDefineConstant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ScheduleClickListenerProvider(private val scheduleRefactorView: ScheduleRefactorView) : () -> OnClickListener {
    override fun invoke(): OnClickListener {
        return createClickListener()
    }

    private fun createClickListener(): OnClickListener {
        return OnClickListener {
            val array = scheduleRefactorView.meetingItemValue

            if (scheduleRefactorView.isModify) {
                val params = scheduleRefactorView.buildCreateParams(array)
                // modify_from is 3 when modifyTypePeriodFrom equals the PERIOD_LIST value and 2
                // for any other value; for example, any value other than PERIOD_LIST's gives 2.
                if (scheduleRefactorView.modifyTypePeriodFrom == ViewDefineConstant.ModifyTypePeriodFrom.PERIOD_LIST.value) {
                    params.set("modify_from", 3)
                } else {
                    params.set("modify_from", 2)
                }

                scheduleRefactorView.viewModel.handle(461105376, params)
                // This branch logs after the view model call, while the other branch logs before
                // it. Both log at level 6 with placeholder file and method names.
                LoggerHolder.log(6, LogTag.DEFAULT.name, "Schedule_kActionModify $params", null, "unknown_file", "unknown_method", 0)
            } else {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "Schedule_kActionSchedule $array", null, "unknown_file", "unknown_method", 0)
                scheduleRefactorView.viewModel.handle(273408789, scheduleRefactorView.buildModifyParamsFor(array))
            }
        }
    }
}
