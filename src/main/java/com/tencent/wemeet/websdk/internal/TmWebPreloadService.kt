package com.tencent.wemeet.websdk.internal

/** The web view preload service of a process. */
interface TmWebPreloadService {
    fun init()
}

/** The side that owns a preload service. */
interface TmWebPreloadServiceDelegate {
    /** 0 in the main process, 1 elsewhere. */
    val processPattern: Int
}
