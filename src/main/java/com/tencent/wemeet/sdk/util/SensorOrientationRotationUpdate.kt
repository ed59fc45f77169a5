/*
 * Callback that stores a new rotation on the controller only when it differs from the current one.
 * It then logs the rotation together with the shared rotation ref and the raw sensor values, and
 * sends it onward only when autoRotate is off.
 */
package com.tencent.wemeet.sdk.util

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.xcast.XCRootView
import kotlin.jvm.internal.Ref

internal class SensorOrientationRotationUpdate(
    private val controller: SensorOrientationController,
    val rotationHolder: Ref.IntRef,
    val sensorValues: FloatArray,
) : Function2<XCRootView.Rotation, String, Unit> {
    override fun invoke(rotationEnum: XCRootView.Rotation, log: String) {
        onRotationChanged(rotationEnum, log)
    }

    private fun onRotationChanged(rotationEnum: XCRootView.Rotation, log: String) {
        // A repeated value does nothing, with no log and no send; the same rotation arriving twice
        // in a row yields one log line and at most one send.
        if (controller.getCurrentRotation() != rotationEnum) {
            // The value is stored before sending, so a following call with the same value is
            // filtered out.
            controller.setCurrentRotation(rotationEnum)
            val tag = LogTag.DEFAULT
            val autoRotate = SensorOrientationController.autoRotate
            LoggerHolder.log(
                6, tag.name,
                "autoRotate:$autoRotate rotation:${rotationHolder.element} $log ${sensorValues.contentToString()}",
                null, "unknown_file", "unknown_method", 0
            )
            // When autoRotate is on, the new rotation is stored and logged but not sent.
            if (!SensorOrientationController.autoRotate) {
                SensorOrientationController.sendRotation(rotationEnum)
            }
        }
    }
}
