package com.tencent.wemeet.sdk.appcommon.jni

/**
 * An object owning native memory at [pointer], released by [finalizer] once unreachable.
 */
interface NativeHandle {
    val pointer: Long
    var reference: NativeHandleReference?
    val finalizer: NativeHandleFinalizer
}
