/*
 * Declares init as a native JNI method implemented outside Kotlin.
 */
package com.tencent.wemeet.module.qrentrance.modules

object ModuleInitBridge {
    external fun init()
}
