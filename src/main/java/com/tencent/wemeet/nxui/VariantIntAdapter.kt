/*
 * Converts a variant to an Int through its asInt accessor.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.sdk.appcommon.Variant

internal object VariantIntAdapter : VariantReader<Int> {
    override fun read(variant: Variant): Int {
        return variant.asInt()
    }
}
