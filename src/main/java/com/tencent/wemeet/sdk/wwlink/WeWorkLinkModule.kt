package com.tencent.wemeet.sdk.wwlink

import android.app.Activity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Opens the WeWork link's document picker so a user can share a WeWork document in the meeting.
 * The link SDK (WeWork's) is not part of this build and no WeWork is installed here, so no picker
 * opens and no document comes back: the request is logged.
 */
object WeWorkLinkModule {

    fun selectShareDoc(activity: Activity, openId: String, meetingId: Long, callback: IWeWorkLinkSDK.LinkCallback) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "no wework link: share doc of meeting $meetingId",
            null, "unknown_file", "unknown_method", 0)
    }
}
