/*
 * put stores a value with the Bundle method matching its runtime type, and bundleToDebugString
 * reads every entry, nested Bundles included, before formatting.
 */
package com.tencent.wemeet.tmsdk.util

import android.os.Bundle
import android.os.Parcelable
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import java.io.Serializable

internal fun <T> Bundle.put(key: String, o: T) {
    // Int, Long, Boolean and String are Serializable too, so they are tested first. A null or
    // unmatched value is only logged, and the key stays unset.
    when (o) {
        is Int -> putInt(key, o)
        is Long -> putLong(key, o)
        is Boolean -> putBoolean(key, o)
        is String -> putString(key, o)
        is Serializable -> putSerializable(key, o)
        is Parcelable -> putParcelable(key, o)
        is IntArray -> putIntArray(key, o)
        else -> SdkLogUtils.error({ "not support this type for value:$o" })
    }
}

internal fun Bundle.traverseBundle() {
    keySet().forEach {
        // Reading the entries makes a parcelled Bundle unpack, so toString lists its contents
        // rather than just the parcel size.
        val item = get(it)
        if (item is Bundle) {
            item.traverseBundle()
        }
    }
}

/**
 * @suppress
 */
fun Bundle.bundleToDebugString(): String {
    traverseBundle()
    return toString()
}
