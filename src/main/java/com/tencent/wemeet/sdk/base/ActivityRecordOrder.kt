package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.app.ProcessActivityManager

/**
 * Orders this process's activities for the foreground lookup: the most recently resumed first,
 * and among equals the most recently created.
 */
internal class ActivityRecordOrder : Comparator<ProcessActivityManager.ProcessActivityRecord> {
    override fun compare(
        o1: ProcessActivityManager.ProcessActivityRecord,
        o2: ProcessActivityManager.ProcessActivityRecord
    ): Int {
        val byResume = compareValues(o2.record.resumeTime, o1.record.resumeTime)
        if (byResume != 0) {
            return byResume
        }
        return compareValues(o2.record.creationTime, o1.record.creationTime)
    }
}
