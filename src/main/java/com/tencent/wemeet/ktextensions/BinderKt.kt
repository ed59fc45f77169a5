/*
 * Runs a block only on a non-null, live binder, printing rather than rethrowing a
 * DeadObjectException raised mid-call.
 */
package com.tencent.wemeet.ktextensions

import android.os.DeadObjectException
import android.os.IBinder

fun IBinder?.runSafely(block: IBinder.() -> Unit) {
    if (this == null || !isBinderAlive) return
    try {
        block()
    } catch (e: DeadObjectException) {
        e.printStackTrace()
    }
}
