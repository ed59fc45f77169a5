/*
 * Sorts tips by priority from highest to lowest by comparing o2 to o1. For example, priorities 5
 * and 2 put 5 first.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

class TipsPriorityComparator<T> : kotlin.Comparator<InMeetingTipsView.TipsItem> {
    override fun compare(o1: InMeetingTipsView.TipsItem, o2: InMeetingTipsView.TipsItem): Int {
        val secondPriority = o2.priority
        val firstPriority = o1.priority
        return compareValues(secondPriority, firstPriority)
    }
}
