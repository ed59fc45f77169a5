/*
 * Helpers for NativeVariant: readable names for native type codes, and inline wrappers that run an
 * action on a variant, where the map and list forms first check that the wrapper still holds a
 * live variant.
 */
@file:JvmName("NativeVariantKt")

package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.Variant

private val TYPE_NAMES = mapOf(
    0 to "TYPE_NULL",
    1 to "TYPE_BOOLEAN",
    2 to "TYPE_STRING",
    3 to "TYPE_INTEGER",
    4 to "TYPE_DOUBLE",
    5 to "TYPE_PTR",
    6 to "TYPE_LIST",
    7 to "TYPE_MAP",
    8 to "TYPE_ANY_SHARED",
    9 to "TYPE_ANY_WEAK",
)

internal fun typeToString(type: Int): String {
    // An unknown code falls back to a generic label, so 12 becomes TYPE[12].
    return TYPE_NAMES[type] ?: "TYPE[$type]"
}

private fun typesToString(types: IntArray): String {
    // Names are joined with commas, so [1, 7] gives TYPE_BOOLEAN, TYPE_MAP.
    return types.joinToString(", ") { typeToString(it) }
}

/**
 * 以当前变量执行action并返回其结果
 *
 * @param action (NativeVariant) -> R
 * @return R
 */
private inline fun <R> NativeVariant.checkASyncCalling(action: (NativeVariant) -> R): R {
    return action(this)
}

private inline fun <R> NativeVariantMap.checkASyncCalling(action: () -> R): R {
    // Throws IllegalStateException when the wrapper's variant is the shared NULLPTR, as happens
    // after it has been recycled.
    check(this.variant !== Variant.NULLPTR) {
        "the current variant is nullPtr, did you touch the object after its recycle?"
    }

    val variant = this.variant as NativeVariant
    return action()
}

private inline fun <R> NativeVariantList.checkASyncCalling(action: () -> R): R {
    check(this.variant !== Variant.NULLPTR) {
        "the current variant is nullPtr, did you touch the object after its recycle?"
    }

    val variant = this.variant as NativeVariant
    return action()
}
