package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.base.app.BaseSDKContext

/**
 * Tells the host's activity stack provider that this process's activities changed; nothing
 * happens before the platform callback is set.
 */
internal suspend fun notifyMainProcessIfNeeded() {
    BaseSDKContext.platformCallbackOrNull?.activityStackProvider?.onProcessEvent()
}
