package com.tencent.wemeet.sdk.wwlink

import android.app.Activity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Asks the WeWork link for the departments of a meeting's members, drawn as the list asks. The
 * link SDK (WeWork's) is not part of this build and no WeWork is installed here, so no answer
 * comes back: the request is logged and the list shows members without departments.
 */
object WeWorkLinkManager {

    fun queryDepartmentInfo(
        activity: Activity,
        selfOpenId: String,
        meetingId: Long,
        openIds: List<String>,
        uiInfo: IWeWorkLinkSDK.DeptUIInfo,
        scene: IWeWorkLinkSDK.DepartmentScene,
        callback: IWeWorkLinkSDK.Callback<*>
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "no wework link: departments of ${openIds.size} in $scene",
            null, "unknown_file", "unknown_method", 0)
    }
}
