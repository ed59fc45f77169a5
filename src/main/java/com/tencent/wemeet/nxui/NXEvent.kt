/*
 * Wraps an event variant, taking its numeric id from the map key "id" up front.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.sdk.appcommon.Variant

class NXEvent(val id: Long, private val raw: Variant) {
    companion object {
        @JvmStatic
        fun fromVariant(event: Variant): NXEvent {
            return NXEvent(event.asMap().getInteger("id"), event)
        }
    }
}
