package com.tencent.wemeet.sdk.appcommon.mvvm.internal

import android.os.Looper
import android.view.View

import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.rdm.MVVMErrorReporter

/**
 * [setTag] method wrapper function for [MVVMView]
 */
internal fun MVVMView<*>.setTag(id: Int, value: Any?) {
    // The check runs before either branch, so writes off the main thread fail even for non-View
    // MVVMViews kept in MVVMViewTags.
    doCheckOnSetTag()
    if (this is View) {
        setTag(id, value)
    } else {
        MVVMViewTags[this, id] = value
    }
}

private fun doCheckOnSetTag() {
    if (isMainThread()) {
        return
    }

    val msg = "Should be called from the main thread, not ${Thread.currentThread()}"

    // The error is reported before the throw; the fresh Throwable records where the call came
    // from.
    MVVMErrorReporter.reportCustomException(Thread.currentThread(), Throwable(), msg, msg.toByteArray())
    throw IllegalStateException(msg)
}

/**
 * Reads have no thread check; only writes are checked.
 */
internal fun MVVMView<*>.getTag(id: Int): Any? {
    if (this is View) {
        return getTag(id)
    } else {
        return MVVMViewTags[this, id]
    }
}

/**
 * [setTag] method wrapper function for [View]
 */
internal fun View.setTagCompat(id: Int, value: Any?) {
    doCheckOnSetTag()
    if (this is MVVMView<*>) {
        // cast so that the MVVMView extension is used instead of View's own setTag
        (this as MVVMView<*>).setTag(id, value)
    } else {
        setTag(id, value)
    }
}

/**
 * [getTag] method wrapper function for [View]
 */
internal fun View.getTagCompat(id: Int): Any? {
    return getTag(id)
}


private fun isMainThread(): Boolean {
    // A thread without a Looper gets null from myLooper, so it counts as not main.
    return Looper.getMainLooper() === Looper.myLooper()
}
