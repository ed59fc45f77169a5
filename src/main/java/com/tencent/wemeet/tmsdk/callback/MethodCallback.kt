package com.tencent.wemeet.tmsdk.callback

/**
 * The result of one call that was handed this callback.
 */
fun interface MethodCallback {
    fun onResult(code: Int, msg: String)
}
