package com.tencent.wemeet.websdk.wmwebview

/** A load error as the core reports it, the same for either core. */
class WebResourceError(val errorCode: Int, val description: String)
