/*
 * Declares one native init call that is implemented outside Kotlin.
 */
package com.tencent.wemeet.module.roomscontroller.modules

internal object ModuleInitBridge {
    external fun init()
}
