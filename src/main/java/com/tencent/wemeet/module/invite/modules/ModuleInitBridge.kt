/*
 * Exposes the invite module's init as a JNI function, implemented in native code.
 */
package com.tencent.wemeet.module.invite.modules

internal object ModuleInitBridge {
    external fun init()
}
