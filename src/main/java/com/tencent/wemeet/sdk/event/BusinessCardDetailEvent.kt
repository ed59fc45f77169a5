package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Opens a business card's details; params are the route's params.
 */
class BusinessCardDetailEvent(val params: Variant) {
    constructor(params: Variant.Map) : this(params.variant)

    /**
     * What identifies the card to its view model: the params as routed.
     */
    fun id(): Variant = params
}
