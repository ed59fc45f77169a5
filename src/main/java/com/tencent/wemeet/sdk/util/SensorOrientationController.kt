/*
 * Turns accelerometer readings into a device rotation of 0, 90, 180 or 270 degrees and passes it
 * to CameraOrientationController. The companion object is an Observable of live controllers and
 * holds the shared state. It subscribes to a Service for enable, camera and config messages and
 * fans them out to the registered controllers. Each controller picks its sensor in init and skips
 * all work on devices judged to be TVs. Otherwise it either waits for an enable message
 * (enableFromNative) or starts listening at once. Sensor events run in coroutines on the
 * controller's scope, are sampled, and are classified by comparing axis magnitudes against
 * sensitiveDiff. A changed rotation goes back through the service from
 * CameraOrientationController's callback. unsubscribeAll deregisters the controller and cancels
 * its pending work.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.database.Observable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.provider.Settings
import android.view.Surface
import android.view.WindowManager
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.xcast.VideoCaptureContext
import com.tencent.xcast.XCRootView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * The scope is delegated to a MainImmediateScope created per instance, so launch and cancel act
 * only on this controller's coroutines.
 */
class SensorOrientationController(mContext: BaseActivity, private val enableFromNative: Boolean = true) :
    SensorEventListener, CoroutineScope by MainImmediateScope() {

    private var activity: BaseActivity = mContext
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var listening = false
    private var observerRegistered = false
    private var sampleCount = 0
    /**
     * Stays -1 until the first evaluated sample; while it is negative, an undecided reading falls
     * back to the display rotation.
     */
    private var rotation = -1
    /**
     * Counts consecutive evaluated samples flagged as portrait lock, and drives the single report
     * sent when the count reaches 3.
     */
    private var portraitLockCount = 0
    /**
     * Last rotation this controller sent, used to avoid sending the same rotation twice in a row.
     */
    private var currentRotation = XCRootView.Rotation.XC_ROTATION_UNKNOWN

    /**
     * android.database.Observable keeps registered controllers in mObservers; registering the same
     * controller twice throws IllegalStateException.
     */
    companion object : Observable<SensorOrientationController>() {
        var autoRotate = false
            private set
        private var frameRotationUpdatable = false
        /**
         * Stays null until a controller checks; once set, the display check is skipped, though the
         * no-sensor path sets it to true again on every call.
         */
        private var isTv: Boolean? = null


        private var service: Service = ModuleRuntime.app.getService(7)
        private var checkIsTv: Boolean = true
        /**
         * Minimum gap between |y| and |x|, after scaling by 0.1, needed to choose a new
         * orientation; a config message replaces the 0.4 default.
         */
        private var sensitiveDiff: Double = 0.4
        private var lastRotation = 0


        /**
         * Runs once, when the companion is first initialised, so every controller shares these
         * subscriptions; nothing here unsubscribes.
         */
        init {
            service.subscribe(0, ::onEnableChanged)
            service.subscribe(1, ::onCameraUpdate)
            service.subscribe(2, ::onConfigUpdate)
            service.call(2, null, null)
        }

        /**
         * Compares with false rather than negating, so an unchecked (null) TV state also blocks
         * rotation updates.
         */
        fun shouldUpdateRotation(): Boolean = frameRotationUpdatable && (isTv == false)

        fun getLastRotation(): Int = lastRotation

        fun sendRotation(rotationEnum: XCRootView.Rotation) {
            val map: Variant.Map = Variant.ofMap()
            map["rotation"] = rotationEnum.rotation
            service.call(0, map)
        }

        /**
         * setListening ignores a value equal to the current state, so repeated enable messages are
         * harmless.
         */
        private fun onEnableChanged(params: Variant.Map) {
            val enable = params["enable"].asBoolean()
            for (controller in mObservers) {
                controller.setListening(enable)
            }
        }

        private fun onCameraUpdate(params: Variant.Map) {
            autoRotate = params.getBoolean("auto-rotate")
            CameraOrientationController.setFrontCamera(params.getBoolean("is_front_camera"))
            CameraOrientationController.setCameraDefaultRotation(
                VideoCaptureContext.getCameraDefaultRotation(CameraOrientationController.getCameraPosition())
            )
            LoggerHolder.log(6, LogTag.DEFAULT.name, "camera update: $params", null, "unknown_file", "unknown_method", 0)
            AppContextHolder.runOnMainThread {
                // forget the last applied rotation so the next sensor result is sent again
                for (controller in mObservers) {
                    controller.currentRotation = XCRootView.Rotation.XC_ROTATION_UNKNOWN
                }
            }
            CameraOrientationController.updateOrientation()
        }

        /**
         * The new values only affect later work: sensitiveDiff applies from the next evaluated
         * sample, checkIsTv only to controllers created afterwards.
         */
        private fun onConfigUpdate(params: Variant.Map) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "isTV = $isTv SensorConfig = $params", null, "unknown_file", "unknown_method", 0)
            sensitiveDiff = params.getDouble("sensitive_diff")
            checkIsTv = params.getBoolean("check_is_tv")
            frameRotationUpdatable = params.getBoolean("is_frame_rotation_updatable")
        }
    }

    init {
        // A missing SensorManager or accelerometer leaves these fields null, and checkIsTv then
        // treats the device as a TV.
        val sensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        this.sensorManager = sensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        startMonitoring()
    }

    /**
     * On a TV nothing is registered at all. With enableFromNative the controller joins mObservers
     * and waits for an enable message; otherwise it listens immediately and stays out of
     * mObservers.
     */
    private fun startMonitoring() {
        if (checkIsTv()) return
        if (enableFromNative) {
            registerObserver(this)
            observerRegistered = true
        } else {
            setListening(true)
        }
    }

    // A device without an accelerometer or with a landscape natural orientation is treated as a TV.
    private fun checkIsTv(): Boolean {
        // With TV checking switched off by config, the result is cached as false and every device
        // listens.
        if (!checkIsTv) {
            isTv = false
            return false
        }
        try {
            if (sensorManager == null || accelerometer == null) {
                // The "no sensor" report goes out only the first time, while isTv is still
                // unknown.
                if (isTv == null) {
                    service.call(3, Variant.ofAny("no sensor"))
                }
                isTv = true
                LoggerHolder.log(3, LogTag.DEFAULT.name, "get system sensor fail, may be a tv", null, "unknown_file", "unknown_method", 0)
                return true
            }
            // For example, a 1920x1080 display at rotation 0 is landscape by default and counts as
            // a TV, while a 1080x1920 phone does not.
            if (isTv == null) {
                val windowManager = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                val defaultDisplay = windowManager.defaultDisplay
                val isDefaultLandscapeScreen = defaultDisplay.rotation == 0 &&
                        defaultDisplay.width > defaultDisplay.height
                if (isDefaultLandscapeScreen) {
                    service.call(3, Variant.ofAny("default landscape"))
                }
                LoggerHolder.log(6, LogTag.DEFAULT.name, "isTV = $isDefaultLandscapeScreen, is_frame_rotation_updatable = ${frameRotationUpdatable} $defaultDisplay", null, "unknown_file", "unknown_method", 0)
                isTv = isDefaultLandscapeScreen
            }
        } catch (e: Exception) {
            // Any exception during the check falls back to treating the device as not a TV.
            isTv = false
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        return isTv != false
    }

    /**
     * Registration only happens on a real state change, so the listener is never registered twice.
     */
    private fun setListening(value: Boolean) {
        if (listening != value) {
            if (value) {
                sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
            } else {
                sensorManager?.unregisterListener(this)
            }
            listening = value
        }
    }

    /**
     * Leaves mObservers only if this controller joined it. Sensor delivery is stopped whatever the
     * listening state. Cancelling the scope stops queued getOrientation coroutines.
     */
    fun unsubscribeAll() {
        if (observerRegistered) {
            unregisterObserver(this)
        }
        sensorManager?.unregisterListener(this)
        cancel()
    }


    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            launch {
                getOrientation(event.values)
            }
        }
    }

    private suspend fun getOrientation(values: FloatArray) {
        // only every eleventh sample is evaluated
        if (sampleCount < 10) {
            sampleCount++
            return
        }
        sampleCount = 0

        // For example, x=1.0, y=9.8 gives 0.1 and 0.98, so diff is 0.88 >= 0.4 and y is positive,
        // giving 0. With x=-9.8, y=0.5, diff is -0.93 and x is negative, giving 270.
        val x = values[0] * 0.1
        val y = values[1] * 0.1
        // When |diff| is below sensitiveDiff the previous orientation is kept, which is -1 before
        // any decision.
        var newOrientation = rotation
        val diff = abs(y) - abs(x)
        if (diff >= sensitiveDiff) {
            newOrientation = if (y < 0) {
                180
            } else {
                0
            }
        } else if (diff <= -1 * sensitiveDiff) {
            newOrientation = if (x < 0) {
                270
            } else {
                90
            }
        }

        // Only the first undecided sample reaches this fallback, because rotation is never
        // negative after being assigned below.
        if (newOrientation < 0) {
            val display =
                (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            newOrientation = when (display.rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                else -> 270
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "init rotation: $newOrientation", null, "unknown_file", "unknown_method", 0)
        }
        // Uses a fixed -0.4 threshold instead of sensitiveDiff: the flag is set when |x| exceeds
        // |y| by more than 0.4.
        var portraitLock = diff < -0.4
        // withContext waits for the IO work, so portraitLock is updated before it is read below.
        withContext(Dispatchers.IO) {
            if (portraitLock) {
                // the lock only counts while system auto-rotation is switched off
                portraitLock = Settings.System.getInt(
                    activity.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                    0
                ) == 0
            }
        }
        if (portraitLock) {
            // With four locked samples in a row the count goes 0, 1, 2, 3. The fourth sample sends
            // PortraitLock=true and moves the count to 4. Nothing more is sent until an unlocked
            // sample resets it to 0.
            if (portraitLockCount < 3) {
                portraitLockCount++
            } else if (portraitLockCount == 3) {
                val map = Variant.ofMap()
                map["PortraitLock"] = portraitLock
                service.call(0, map)
                portraitLockCount++
            }
        } else {
            portraitLockCount = 0
        }
        rotation = newOrientation
        lastRotation = newOrientation
        // The callback ignores its arguments. It maps the degrees back to an XCRootView.Rotation
        // and sends it only if the rotation is known, differs from the last one sent, and
        // shouldUpdateRotation allows it.
        CameraOrientationController.onOrientationChanged(newOrientation, true) { _, _ ->
            val newRotationEnum = XCRootView.Rotation.values().firstOrNull { it.rotation == newOrientation }
                ?: XCRootView.Rotation.XC_ROTATION_UNKNOWN
            if (newRotationEnum != XCRootView.Rotation.XC_ROTATION_UNKNOWN && newRotationEnum != currentRotation &&
                shouldUpdateRotation()
            ) {
                currentRotation = newRotationEnum
                sendRotation(newRotationEnum)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
