package com.tencent.wemeet.sdk.wwlink

import android.app.Activity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Asks the WeWork link for the organisation texts of a list's members, drawn in the given style.
 * The link SDK (WeWork's) is not part of this build and no WeWork is installed here, so no answer
 * comes back: the request is logged and the list shows members without them.
 */
object WeWorkLink {

    fun queryOrgInfo(
        activity: Activity,
        selfOpenId: String,
        meetingId: Long,
        openIds: List<String>,
        style: IWeWorkLinkSDK.TextStyle,
        scene: IWeWorkLinkSDK.DepartmentScene,
        holder: IWeWorkLinkSDK.RefHolder<*>
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "no wework link: org info of ${openIds.size} in $scene",
            null, "unknown_file", "unknown_method", 0)
    }
}
