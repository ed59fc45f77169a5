/*
 * Singleton no-argument callback that either recomputes the camera orientation from the
 * controller's last rotation or sends an unknown rotation.
 */
package com.tencent.wemeet.sdk.util

import com.tencent.xcast.XCRootView

internal class SensorOrientationCheckRotation private constructor() : Function0<Unit> {
    companion object {
        val instance = SensorOrientationCheckRotation()
    }

    override fun invoke() {
        applyOrientation()
    }

    /**
     * 非自动旋转且需要更新时按上次方向重新计算，否则发送未知方向
     */
    private fun applyOrientation() {
        // Both conditions must hold: autoRotate off and shouldUpdateRotation true.
        if (!SensorOrientationController.autoRotate && SensorOrientationController.shouldUpdateRotation()) {
            // The callback given here is SensorOrientationApplyRotation.instance, which logs and
            // sends whatever rotation it receives.
            CameraOrientationController.onOrientationChanged(
                SensorOrientationController.getLastRotation(),
                true,
                SensorOrientationApplyRotation.instance,
            )
        } else {
            // Reached when autoRotate is on or no update is needed; XC_ROTATION_UNKNOWN is sent in
            // both cases.
            SensorOrientationController.sendRotation(XCRootView.Rotation.XC_ROTATION_UNKNOWN)
        }
    }
}
