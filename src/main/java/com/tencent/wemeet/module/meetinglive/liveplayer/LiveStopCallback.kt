/*
 * Handles the service's stop event by stopping and resetting the shared player; its parameters are
 * ignored.
 */
package com.tencent.wemeet.module.meetinglive.liveplayer

import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant

class LiveStopCallback : Service.OnEventCallback {

    override fun onEvent(params: Variant.Map) {
        LiveSDKManager.stopPlayer()
    }
}
