/*
 * Availability flag: isAvailable reports false until markReady is called, and true from then on.
 */
package com.tencent.wemeet.module.tmsdk.impl

import com.tencent.wemeet.sdk.base.SdkAvailability

/**
 * SDK是否已准备好
 */
object SdkFlag : SdkAvailability {

    private var ready = false

    fun markReady() {
        ready = true
    }

    override fun isAvailable() = ready
}
