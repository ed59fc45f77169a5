/*
 * Bundle helpers that store copies of variants, plus a guard that refuses to run an action on a
 * variant whose pointer equals NULLPTR.
 */
@file:JvmName("VariantKt")

package com.tencent.wemeet.sdk.appcommon

import android.os.Bundle

fun Bundle.putVariant(key: String, value: Variant.VariantSubclass) {
    putParcelable(key, value.variant.copy())
}

fun Bundle.putVariant(key: String, value: Variant?) {
    // A null variant stores null under the key.
    putParcelable(key, value?.copy())
}

fun <V : Variant.VariantSubclass, R> V.checkValue(action: V.() -> R): R {
    // The message treats NULLPTR as the mark of a recycled object.
    if (variant == Variant.NULLPTR)
        throw IllegalStateException("the current variant is nullPtr, did you touch the object after its recycle?")
    return action(this)
}
