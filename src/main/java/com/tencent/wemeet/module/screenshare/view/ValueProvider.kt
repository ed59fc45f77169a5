/*
 * Wraps one fixed value, possibly null, that provide() returns on every call.
 */
package com.tencent.wemeet.module.screenshare.view

import com.tencent.wemeet.sdk.provider.ProviderFactory

class ValueProvider(private val value: Any?) : ProviderFactory {
    override fun provide(): Any? {
        return value
    }
}
