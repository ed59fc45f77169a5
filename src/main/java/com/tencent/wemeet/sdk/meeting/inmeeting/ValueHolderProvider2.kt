/*
 * Provider factory that returns the fixed value it was constructed with, including null.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.provider.ProviderFactory

class ValueHolderProvider2(private val value: Any?) : ProviderFactory {
    override fun provide(): Any? {
        return value
    }
}
