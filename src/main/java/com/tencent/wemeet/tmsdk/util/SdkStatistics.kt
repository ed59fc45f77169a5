package com.tencent.wemeet.tmsdk.util

import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.tmsdk.TMKVWrapper
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

/**
 * Keeps event timestamps and counts in TMKVWrapper under the event name; a stored 0 means nothing
 * was recorded for that event.
 */
object SdkStatistics {
    val instance: SdkStatistics get() = this


    /**
     * Save the time of an event.
     *
     * @param event   event name
     * @param time    timestamp in milliseconds
     */
    fun setTime(event: String, time: Long = System.currentTimeMillis()) {
        TMKVWrapper.putLong(event, time)
    }

    /**
     * Save number of an event.
     *
     * @param event   event name
     * @param count   number of the event
     */
    fun setCount(event: String, count: Int) {
        TMKVWrapper.putInt(event, count)
    }

    /**
     * Get the timestamp in milliseconds of the passed in event.
     * If the event does not exist, its timestamp is 0.
     *
     * @param event   event name
     */
    fun getTime(event: String): Long {
        return TMKVWrapper.getLong(event, 0)
    }

    /**
     * Get the number of the passed in event.
     * If the event does not exist, its number is 0.
     *
     * @param event   event name
     */
    fun getCount(event: String): Int {
        return TMKVWrapper.getInt(event, 0)
    }

    /**
     * Reset the join and leave meeting timestamps.
     */
    fun reset() {
        // A zeroed begin time makes reportJoinMeeting and reportLeaveMeeting skip their report
        // until a new begin time is set.
        setTime("join_meeting_begin", 0)
        setTime("leave_meeting_begin", 0)
    }

    private fun clearStartTimes() {
        setTime("start_wemeet_process_start", 0)
        setTime("start_wemeet_process_end", 0)
        setTime("wemeet_process_init_start", 0)
        setTime("wemeet_process_init_end", 0)
        setTime("sdk_init_start", 0)
    }

    /**
     * Report sdk init event.
     *
     * @param result   sdk init result code.
     */
    fun reportSdkInit(result: Int) {
        val startWeMeetProcessStart = getTime("start_wemeet_process_start")
        val startWeMeetProcessEnd = getTime("start_wemeet_process_end")
        val wemeetProcessInitStart = getTime("wemeet_process_init_start")
        val wemeetProcessInitEnd = getTime("wemeet_process_init_end")
        val sdkInitStart = getTime("sdk_init_start")
        // A zero means that step was never recorded, so no report is sent; the stored times are
        // then kept rather than cleared.
        if (
            startWeMeetProcessStart == 0L
            || startWeMeetProcessEnd == 0L
            || wemeetProcessInitStart == 0L
            || wemeetProcessInitEnd == 0L
            || sdkInitStart == 0L
        ) {
            SdkLogUtils.info { "Failed to calculate sdk init time." }
            return
        }
        val now = System.currentTimeMillis()
        val ipcReconnectCount = getCount("ipc_reconnect_count")
        // For example, start 1000 and end 1300 give a cost of 300 ms.
        val startWeMeetProcessTime = startWeMeetProcessEnd - startWeMeetProcessStart
        val wemeetProcessInitTime = wemeetProcessInitEnd - wemeetProcessInitStart
        // Measured from the stored start up to this call, not up to a stored end time.
        val sdkInitTime = now - sdkInitStart
        // The process init cost is not part of this sum. For example, 300 ms to start the process
        // plus 2000 ms of sdk init gives 2300 ms.
        val sdkInitTotalTiming = startWeMeetProcessTime + sdkInitTime

        val params = mapOf(
            "start_wemeet_process_cost" to startWeMeetProcessTime.toString(),
            "wemeet_process_init_cost" to wemeetProcessInitTime.toString(),
            "sdk_init_cost" to sdkInitTime.toString(),
            "sdk_init_total_cost" to sdkInitTotalTiming.toString(),
            "ipc_reconnect_count" to ipcReconnectCount.toString(),
            "sdk_access_type" to "native",
            "sdk_init_result" to result.toString(),
        )
        // Cleared only after every value is read, so a later report needs freshly recorded times;
        // ipc_reconnect_count is left as it is.
        clearStartTimes()
        SdkLogUtils.info {
            "sdk init statistics: $params"
        }
        Statistics.statSticky("tm_sdk_init", params)
    }

    /**
     * Report join meeting event.
     *
     * @param result  join meeting result code.
     */
    fun reportJoinMeeting(result: Int) {
        val startTime = getTime("join_meeting_begin")

        // No start time recorded.
        if (startTime == 0L) {
            return
        }

        // Zeroed before reporting, so a second call with no new begin time sends nothing.
        setTime("join_meeting_begin", 0)

        val params = mapOf(
            "tm_sdk_join_meeting_time" to (System.currentTimeMillis() - startTime).toString(),
            "tm_sdk_join_result" to result.toString(),
        )
        Statistics.statSticky("tm_sdk_join_meeting", params)
    }

    /**
     * Report leave meeting event.
     *
     * @param result  leave meeting result code.
     */
    fun reportLeaveMeeting(result: Int) {
        val startTime = getTime("leave_meeting_begin")

        // No start time recorded.
        if (startTime == 0L) {
            return
        }

        setTime("leave_meeting_begin", 0)

        val params = mapOf(
            "tm_sdk_leave_meeting_time" to (System.currentTimeMillis() - startTime).toString(),
            "tm_sdk_leave_result" to result.toString(),
        )
        Statistics.statSticky("tm_sdk_leave_meeting", params)
    }

    /**
     * Report reset state event.
     *
     * @param code  state code.
     */
    fun reportResetState(code: String) {
        val params =
            mapOf("tm_sdk_code" to code, "sdk_access_type" to "native")
        Statistics.statSticky("tm_sdk_reset_state", params)
    }

    /**
     * Report premeeting view event.
     *
     * @param actionType  action type.
     * @param code        status code.
     */
    fun reportPremeetingView(actionType: Int, code: Int) {
        val params = mapOf(
            "tm_sdk_code" to code.toString(),
            "action_type" to actionType.toString(),
        )
        Statistics.statSticky("tm_sdk_premeeting_view", params)
    }
}
