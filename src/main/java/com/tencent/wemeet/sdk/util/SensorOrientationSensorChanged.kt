/*
 * Suspending wrapper that passes a sensor event's value array to the controller's getOrientation.
 */
package com.tencent.wemeet.sdk.util

import android.hardware.SensorEvent

internal class SensorOrientationSensorChanged(
    private val controller: SensorOrientationController,
    private val sensorEvent: SensorEvent,
) {
    suspend fun onSensorChanged() {
        val values = sensorEvent.values
        // Any value returned by getOrientation is dropped.
        controller.getOrientation(values)
    }
}
