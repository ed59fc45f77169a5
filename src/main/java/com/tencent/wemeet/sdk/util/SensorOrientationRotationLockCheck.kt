/*
 * Reads the system auto-rotate setting and the activity's requested orientation, and clears a
 * shared boolean ref when either shows rotation is not locked; it never sets the flag to true.
 */
package com.tencent.wemeet.sdk.util

import android.content.pm.ActivityInfo
import android.provider.Settings
import kotlin.jvm.internal.Ref

internal class SensorOrientationRotationLockCheck(
    private val controller: SensorOrientationController,
    val rotationLocked: Ref.BooleanRef
) {
    /**
     * 检测旋转锁定
     */
    fun check() {
        // If the setting is missing, it defaults to 0, which counts as auto-rotate off.
        val isRotationAnimEnabled = Settings.System.getInt(
            controller.getActivity().contentResolver,
            Settings.System.ACCELEROMETER_ROTATION, 0
        ) == 1
        if (isRotationAnimEnabled) {
            rotationLocked.element = false
        } else {
            // With auto-rotate off, a fixed landscape request still counts as unlocked; any other
            // requested orientation leaves the flag as it was.
            if (controller.getActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                rotationLocked.element = false
            }
        }
    }
}
