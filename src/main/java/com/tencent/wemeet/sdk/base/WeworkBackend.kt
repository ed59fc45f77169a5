package com.tencent.wemeet.sdk.base

import com.tencent.wework.api.model.BaseMessage

/**
 * What WeworkSdk needs from the WeWork API: sending to one edition, the installed editions and
 * choosing the edition to talk to.
 */
abstract class WeworkBackend {

    abstract fun send(msg: BaseMessage, type: WeworkSdk.WeworkType, callback: WeworkSdk.SendCallback?)

    abstract val installedTypes: List<WeworkSdk.WeworkType>

    abstract fun setWeworkType(type: WeworkSdk.WeworkType)
}
