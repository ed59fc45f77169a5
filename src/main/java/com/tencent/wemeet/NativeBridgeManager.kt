package com.tencent.wemeet

/**
 * The bridge between the platform and the core's native side: set up once the launch page has
 * focus, reset when a hot patch is rolled back.
 */
object NativeBridgeManager {
    fun init() {
        nativeInit()
    }

    fun reset() {
        nativeReset()
    }

    private external fun nativeInit()

    private external fun nativeReset()
}
