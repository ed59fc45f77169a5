/*
 * Exposes init as a JNI native method; its native library must be loaded before the call.
 */
package com.tencent.wemeet.module.aftermeeting.modules

object ModuleInitBridge {
    external fun init()
}
