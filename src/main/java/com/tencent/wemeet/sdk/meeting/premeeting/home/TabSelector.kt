/*
 * Declares one call that selects a tab by its integer type.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

internal interface TabSelector {
    fun selectTab(tabType: Int)

    companion object
}
