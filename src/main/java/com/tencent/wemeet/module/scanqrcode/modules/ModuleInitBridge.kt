/*
 * Declares the module's native init entry point, which has no Kotlin body.
 */
package com.tencent.wemeet.module.scanqrcode.modules

internal object ModuleInitBridge {
    external fun init()
}
