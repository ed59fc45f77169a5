package com.tencent.wemeet.websdk.internal

/** Where a process's cookie bridge keeps cookies: in process, or in the main process. */
interface CookieBackend {
    fun init()
}
