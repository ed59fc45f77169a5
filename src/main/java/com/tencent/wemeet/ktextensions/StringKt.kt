/*
 * String fallbacks: picking the first usable value when a string is empty, and parsing color
 * strings with a retry for bare or 0x-prefixed hex before a default is used.
 */
package com.tencent.wemeet.ktextensions

import android.graphics.Color
import androidx.annotation.ColorInt
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 字符串为空时，返回 values 中第一个满足 operate 的值
 */
fun String?.default(
    vararg values: Any?,
    operate: ((Any?) -> Boolean)? = { !it?.toString().isNullOrEmpty() }
): String {
    // A null operate turns this into a plain null-to-empty conversion that ignores values.
    if (operate == null) return this ?: ""
    if (!isNullOrEmpty()) return this
    for (value in values) {
        // e.g. null.default(null, "", 5) skips null and "" under the default test and returns "5".
        if (operate(value)) return value?.toString() ?: ""
    }
    return ""
}

/** The form callers write with the string first, as in default(map.getString("phone"), ""). */
fun default(value: String?, vararg values: Any?): String = value.default(*values)

@ColorInt
fun String?.toColorOrDefault(defValue: Int = Color.WHITE): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        LoggerHolder.log(
            3, LogTag.DEFAULT.name, "an exception occurred when parsing color: $this \n${e.stackTraceToString()}",
            null, "unknown_file", "unknown_method", 0
        )
        // A string already starting with # failed as written, so no repair is tried.
        if (this == null || this.startsWith("#")) {
            return defValue
        }

        val fixedColor =
            if (this.startsWith("0x")) this.replace("0x", "#") else "#${this}"
        try {
            Color.parseColor(fixedColor)
        } catch (e: Exception) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "try fix color failed: $fixedColor \n${e.stackTraceToString()}",
                null, "unknown_file", "unknown_method", 0
            )
            defValue
        }
    }
}
