/*
 * Each call returns a new DurationSelectListener bound to scheduleRefactorView; nothing is cached,
 * so every invocation gives a distinct listener.
 */
package com.tencent.wemeet.module.schedulemeeting.view

internal class DurationSelectListenerProvider(private val scheduleRefactorView: ScheduleRefactorView) : () -> DurationSelectListener {
    override fun invoke(): DurationSelectListener {
        return createDurationSelectListener()
    }

    private fun createDurationSelectListener(): DurationSelectListener {
        return DurationSelectListener(scheduleRefactorView)
    }
}
