/*
 * Provider factory that gives back the same stored value, null included, on each call.
 */
package com.tencent.wemeet.module.siminterpret.view

import com.tencent.wemeet.sdk.provider.ProviderFactory

class InstanceProvider(private val value: Any?) : ProviderFactory {

    override fun provide(): Any? {
        return value
    }
}
