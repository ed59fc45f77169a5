/*
 * Host services the SDK context reads; the host callback and the state holder are nullable, so a
 * host may supply neither.
 */
package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.util.log.LogFaultEvent

/**
 * What the host platform hands to [com.tencent.wemeet.sdk.base.app.BaseSDKContext].
 */
interface AppHost {
    val activityStackProvider: ActivityStackProvider
    val hostCallback: SdkInitializer?
    val appInfo: AppInfo

    fun getStateHolder(): SdkAvailability?

    fun postEvent(event: LogFaultEvent)

    fun installLibrary(library: String): String
}
