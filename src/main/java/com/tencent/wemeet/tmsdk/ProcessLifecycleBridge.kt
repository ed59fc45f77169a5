/*
 * Forwards the ActivityStackProvider process event straight to ActivityTracker's dispatcher,
 * adding no logic.
 */
package com.tencent.wemeet.tmsdk

import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.ActivityTracker

internal class ProcessLifecycleBridge : ActivityStackProvider {

    override fun onProcessEvent() {
        ActivityTracker.dispatchProcessEvent()
    }
}
