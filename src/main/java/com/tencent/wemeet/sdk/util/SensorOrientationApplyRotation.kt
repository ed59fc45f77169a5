/*
 * Logs the incoming rotation message alongside SensorOrientationController's last rotation, then
 * forwards the rotation through sendRotation.
 */
package com.tencent.wemeet.sdk.util

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.xcast.XCRootView

internal class SensorOrientationApplyRotation private constructor() : Function2<XCRootView.Rotation, String, Unit> {
    companion object {
        /**
         * This is the single shared instance, because the constructor is private;
         * SensorOrientationCheckRotation hands this object over as its callback.
         */
        val instance = SensorOrientationApplyRotation()
    }

    override fun invoke(rotationEnum: XCRootView.Rotation, log: String) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "lastRotation:${SensorOrientationController.getLastRotation()} $log",
            null, "unknown_file", "unknown_method", 0
        )
        // The rotation is sent every time, with no autoRotate or changed-value check, unlike
        // SensorOrientationRotationUpdate.
        SensorOrientationController.sendRotation(rotationEnum)
    }
}
