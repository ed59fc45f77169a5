/*
 * Loads a class by name, logging the stack trace and returning null only on
 * ClassNotFoundException.
 */
package com.tencent.wemeet.ktextensions

import android.app.Activity
import android.util.Log

fun classForNameOrNull(className: String): Class<out Activity>? {
    return try {
        Class.forName(className) as Class<out Activity>
    } catch (e: ClassNotFoundException) {
        Log.e("ClassKt",e.stackTraceToString())
        null
    }
}
