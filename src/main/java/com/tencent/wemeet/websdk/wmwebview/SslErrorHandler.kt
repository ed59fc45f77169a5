package com.tencent.wemeet.websdk.wmwebview

/** The core's answer to an SSL error: go on with the load or cancel it. */
class SslErrorHandler(private val handler: android.webkit.SslErrorHandler) {
    fun proceed() = handler.proceed()

    fun cancel() = handler.cancel()
}
