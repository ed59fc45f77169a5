/*
 * Callback that records a sticky save-failed exposure statistic with the in_meeting and
 * more_source values from the given map.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant

internal class SaveToLocalFailedStat(
    private val map: Variant.Map
) : () -> Unit {

    override fun invoke() {
        // Absent keys become empty strings, so both keys always appear in the event.
        Statistics.statSticky(
            "e#file_more#save_failed#exposure", mapOf(
                "in_meeting" to if (map.has("in_meeting")) map.getString("in_meeting") else "",
                "more_source" to if (map.has("more_source")) map.getString("more_source") else ""
            )
        )
    }
}
