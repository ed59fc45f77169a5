/*
 * Launch task that first installs ReceiverExceedReporter as the ReceiverCanary callbacks and then
 * registers a battery-status receiver on the application context, both within one run call.
 */
package com.tencent.wemeet.sdk.launch.application

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.ReceiverCanary
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class ReceiverCanaryTask : LaunchTask("ReceiverCanaryTask", false) {

    /**
     * Kept as a field so that the instance that gets registered stays reachable from this task.
     */
    private val mBatteryReceiver = BatteryStatusReceiver()

    override fun run() {
        initReceiverHook()
        registerBatteryReceiver()
    }

    private fun initReceiverHook() = ReceiverCanary.setCallbacks(ReceiverExceedReporter)

    private fun registerBatteryReceiver() {
        // Any exception during registration is logged and swallowed, so the launch task still
        // completes and the hook installed just before stays in place.
        try {
            // Registers a receiver for the battery broadcast
            val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // From API 33 onward the exported flag is passed explicitly; older releases use the
            // two-argument call, whose lint warning is suppressed. The sticky intent that
            // registerReceiver returns is ignored in both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppContextHolder.getAppContext().registerReceiver(
                    mBatteryReceiver,
                    filter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                AppContextHolder.getAppContext().registerReceiver(mBatteryReceiver, filter)
            }
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }
}
