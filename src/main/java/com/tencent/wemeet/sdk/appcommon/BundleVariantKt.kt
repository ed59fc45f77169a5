@file:JvmName("BundleVariantKt")

package com.tencent.wemeet.sdk.appcommon

import android.os.Bundle

/**
 * A map of the bundle's entries; nested bundles become maps, lists and arrays lists. Values of
 * other types are left out.
 */
fun Bundle.toVariant(): Variant.Map {
    val map = Variant.newMap()
    for (key in keySet()) {
        @Suppress("DEPRECATION")
        when (val value = get(key)) {
            is Bundle -> map[key] = value.toVariant()
            is Variant -> map[key] = value
            is Variant.VariantSubclass -> map[key] = value.variant
            is Collection<*> -> map[key] = Variant.ofList(value.filterNotNull())
            is Array<*> -> map[key] = Variant.ofList(value.filterNotNull())
            is Boolean -> map[key] = value
            is Int -> map[key] = value
            is Long -> map[key] = value
            is Double -> map[key] = value
            is String -> map[key] = value
            is Float -> map[key] = value.toDouble()
            else -> {}
        }
    }
    return map
}

/** The bundle's entries as a map (values as the bundle holds them). */
@Suppress("DEPRECATION")
fun Bundle.toMap(): Map<String, Any?> = keySet().associateWith { get(it) }
