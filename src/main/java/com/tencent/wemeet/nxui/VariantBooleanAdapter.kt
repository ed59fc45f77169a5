/*
 * Converts a variant to a Boolean by calling its asBoolean accessor.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.sdk.appcommon.Variant

internal object VariantBooleanAdapter : VariantReader<Boolean> {
    override fun read(variant: Variant): Boolean {
        return variant.asBoolean()
    }
}
