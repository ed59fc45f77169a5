package com.tencent.wemeet.sdk.util

import android.hardware.Camera
import android.view.View
import com.tencent.xcast.IRenderControl
import com.tencent.xcast.XCRootView

/**
 * The capturing camera (facing and its sensor's mounted rotation) and the rotation its frames
 * need for a device orientation; SensorOrientationController feeds it the camera updates and the
 * orientations it reads.
 */
@Suppress("DEPRECATION")
object CameraOrientationController {
    private var frontCamera = true
    private var cameraDefaultRotation = 0
    private var lastDegrees = 0

    fun setFrontCamera(front: Boolean) {
        frontCamera = front
    }

    fun setCameraDefaultRotation(rotation: Int) {
        cameraDefaultRotation = rotation
    }

    /** The facing position VideoCaptureContext looks the camera up by. */
    fun getCameraPosition(): Int =
        if (frontCamera) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK

    /** Sends the rotation again for the last orientation after a camera change. */
    fun updateOrientation() {
        SensorOrientationCheckRotation.instance()
    }

    /**
     * Turns a local preview's render surface to the frame rotation for the device's last
     * orientation; an unknown rotation leaves it as it is.
     */
    fun updateRenderRotation(view: XCRootView) {
        onOrientationChanged(SensorOrientationController.getLastRotation(), true) { rotation, _ ->
            if (rotation != XCRootView.Rotation.XC_ROTATION_UNKNOWN) view.setRenderRotation(rotation)
        }
    }

    /**
     * Frame rotation for a device orientation (degrees): a front camera adds it to the sensor's
     * rotation, a back camera subtracts it. [apply] gets the rotation when [notify] is set.
     */
    fun onOrientationChanged(orientation: Int, notify: Boolean, apply: (XCRootView.Rotation, String) -> Unit) {
        val degrees = if (frontCamera) {
            (cameraDefaultRotation + orientation) % 360
        } else {
            (cameraDefaultRotation - orientation + 360) % 360
        }
        lastDegrees = degrees
        val rotation = XCRootView.Rotation.values().firstOrNull { it.rotation == degrees }
            ?: XCRootView.Rotation.XC_ROTATION_UNKNOWN
        if (notify) {
            apply(rotation, "orientation: $orientation, camera: $cameraDefaultRotation, front: $frontCamera")
        }
    }

    /**
     * Turns a render view by the frames' last rotation when the camera needs it (camera info's
     * need_rotation), and back upright when it doesn't.
     */
    fun applyRotation(view: IRenderControl?, needRotation: Boolean) {
        (view as? View)?.rotation = if (needRotation) lastDegrees.toFloat() else 0f
    }
}
