package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * A business card was picked; params are the route's params.
 */
class BusinessCardSelectedEvent(val params: Variant) {
    constructor(params: Variant.Map) : this(params.variant)

    /**
     * What identifies the card to its view model: the params as routed.
     */
    fun id(): Variant = params
}
