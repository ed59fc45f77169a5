package com.tencent.wemeet.sdk.security

/**
 * Device rules for checks that would query the hardware.
 */
object SecurityUtil {
    /** An emulator has no GPU driver of its own to ask for GL extensions. */
    fun shouldSkipGLCheck(): Boolean = SecurityDetector.isEmulator()
}
