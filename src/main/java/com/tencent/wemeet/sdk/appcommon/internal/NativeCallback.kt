package com.tencent.wemeet.sdk.appcommon.internal

/**
 * A callback that native code reaches by the id [NativeCallbacks] gives it.
 */
interface NativeCallback
