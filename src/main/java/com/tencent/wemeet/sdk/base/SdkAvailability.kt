package com.tencent.wemeet.sdk.base

/**
 * Implementations report whether their SDK can be used.
 */
internal interface SdkAvailability {
    fun isAvailable(): Boolean
}
