package com.tencent.wemeet.sdk.wwlink

import android.app.Activity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Asks the WeWork link for the department view of members and hands it to the callback's view.
 * The link SDK (WeWork's) is not part of this build and no WeWork is installed here, so no view
 * comes back: the request is logged and the member card keeps its own title.
 */
object WeWorkLinkSdkBridge {

    fun loadDepartmentView(
        activity: Activity,
        selfOpenId: String,
        meetingId: Long,
        openIds: List<String>,
        style: IWeWorkLinkSDK.DepartmentViewStyle,
        scene: IWeWorkLinkSDK.DepartmentScene,
        callback: IWeWorkLinkSDK.ViewCallback<*>
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "no wework link: department view of ${openIds.size} in $scene",
            null, "unknown_file", "unknown_method", 0)
    }
}
