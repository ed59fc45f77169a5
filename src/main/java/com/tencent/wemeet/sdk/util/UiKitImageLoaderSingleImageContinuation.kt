/*
 * Holds resumable state for a suspended UiKitImageLoader.loadSingleImage call. On resumption it
 * stores the result, flags the label and re-enters that method with itself.
 */
package com.tencent.wemeet.sdk.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of UiKitImageLoader.loadSingleImage.
 */
internal class UiKitImageLoaderSingleImageContinuation
internal constructor(
  private val loader: UiKitImageLoader,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  var label: Int = 0
  var saved0: Any? = null
  var result: Result<Any?>? = null

  // The suppression lets this class extend the standard library's internal ContinuationImpl.
  @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Setting the sign bit keeps the low bits, so label 1 becomes 0x80000001.
    label = label or Int.MIN_VALUE
    return loader.loadSingleImage(null, null, 0, 0, this)
  }
}
