package com.tencent.xcast;

import android.hardware.Camera;

/**
 * What the capture side knows about the device's cameras.
 */
@SuppressWarnings("deprecation")
public class VideoCaptureContext {
    private VideoCaptureContext() {
    }

    /**
     * Degrees the sensor of the first camera facing position (Camera.CameraInfo.CAMERA_FACING_BACK
     * or _FRONT) is turned from the device's natural orientation; 0 without such a camera.
     */
    public static int getCameraDefaultRotation(int position) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == position) {
                return info.orientation;
            }
        }
        return 0;
    }
}
