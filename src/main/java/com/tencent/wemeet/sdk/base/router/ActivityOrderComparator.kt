/*
 * Sorts ActivityRecord objects oldest first by creation time; arguments of any other type fail the
 * cast.
 */
package com.tencent.wemeet.sdk.base.router

import com.tencent.wemeet.sdk.app.ActivityRecord

class ActivityOrderComparator : Comparator<Any> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as ActivityRecord).creationTime, (o2 as ActivityRecord).creationTime)
    }
}
