/*
 * Contract for a component that reports, as a Boolean, whether it is available.
 */
package com.tencent.wemeet.sdk.base

interface SdkAvailability {
    fun isAvailable(): Boolean
}
