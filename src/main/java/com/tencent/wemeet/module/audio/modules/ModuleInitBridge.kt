/*
 * Declares the audio module's native init function, whose body is resolved through JNI.
 */
package com.tencent.wemeet.module.audio.modules

internal object ModuleInitBridge {
    external fun init()
}
