/*
 * Stores the meeting id from the URL event, then loads the live URL into the shared player and
 * starts it; without a player, only the id is kept.
 */
package com.tencent.wemeet.module.meetinglive.liveplayer

import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant

class LiveUrlCallback : Service.OnEventCallback {
    override fun onEvent(params: Variant.Map) {
        val path = params.getString("live_url")
        LiveSDKManager.meetingId = params.getString("meeting_id")
        LiveSDKManager.livePlayer?.setUrl(path)
        LiveSDKManager.livePlayer?.start()
    }
}
