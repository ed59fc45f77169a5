package com.tencent.wemeet.sdk.appcommon

/**
 * Options of [Variant.Map.toBundle].
 */
data class BundleOptions(
    val skipUnsupportedTypes: Boolean = false,
    val enableNested: Boolean = false,
)
