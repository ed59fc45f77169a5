package com.tencent.wemeet.components.webcore

import com.tencent.wemeet.components.webcore.preload.TbsPreInitializer

/**
 * Starts the web core at application start, so the first web page does not wait for it; only the
 * main process pre-initialises it (TbsPreInitializer).
 */
class WebCoreInitializer private constructor() {

    fun init() {
        TbsPreInitializer.preInitMainProcess()
    }

    companion object {
        val instance = WebCoreInitializer()
    }
}
