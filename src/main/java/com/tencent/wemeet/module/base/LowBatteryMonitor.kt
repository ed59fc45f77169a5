/*
 * Tracks two overload states, system power-save mode and low battery, and reports each change to
 * the app view model as event 75 and to statistics. Power-save changes arrive through
 * batteryReceiver, level changes through onBatteryChanged, and the system's low and okay
 * broadcasts through onLowPowerEnabled and onLowPowerDisabled. The two flags make every report
 * correspond to a real transition, and nothing is flagged or reported until app common has loaded.
 */
package com.tencent.wemeet.module.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.PowerManager
import com.tencent.wemeet.sdk.AppCommonLoader
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo

object LowBatteryMonitor {
    /**
     * Sent as overload_kind in statistics and mapped to a key name in reportOverloadChanged.
     */
    private const val LOW_POWER_MODE = 2
    private const val LOW_BATTERY_MODE = 3
    private var lowPowerActive = false
    private var lowBatteryActive = false

    // Follows the system power-save mode.
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reads the current power-save state on every broadcast rather than from intent
            // extras; if the service is not a PowerManager, the broadcast is ignored.
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
            if (powerManager.isPowerSaveMode) {
                turnOnLowPowerMode()
            } else {
                turnOffLowPowerMode()
            }
        }
    }

    private fun processBatteryChanged(level: Int, status: Int) {
        // Turning on needs discharging or not-charging at level 20 or below, but turning off needs
        // only level above 20. For example, charging at 15 turns nothing on, while any status at
        // 21 turns the state off.
        if (status == BatteryManager.BATTERY_STATUS_DISCHARGING || status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            if (level <= 20) {
                if (!lowBatteryActive) {
                    turnOnLowBatteryMode()
                    logInfo("processBatteryChanged status: $status, level: $level")
                }
            }
        }
        if (lowBatteryActive && level > 20) {
            turnOffLowBatteryMode()
        }
    }

    fun onBatteryChanged(level: Int, status: Int) {
        // Any throwable is logged at level 6 and swallowed, so callers never see it.
        try {
            processBatteryChanged(level, status)
        } catch (throwable: Throwable) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "BatteryChanged exception ${throwable.message}", null, "unknown_file", "unknown_method", 0)
        }
    }

    // The system's low and okay battery broadcasts (MachineOverLoadStateLowBatteryReceiver).
    fun onLowPowerEnabled() = turnOnLowBatteryMode()

    fun onLowPowerDisabled() = turnOffLowBatteryMode()

    private fun turnOnLowPowerMode() {
        if (AppCommonLoader.appCommonLoaded && !lowPowerActive) {
            lowPowerActive = true
            reportOverloadChanged(LOW_POWER_MODE, true)
        }
    }

    private fun turnOffLowPowerMode() {
        if (AppCommonLoader.appCommonLoaded && lowPowerActive) {
            lowPowerActive = false
            reportOverloadChanged(LOW_POWER_MODE, false)
        }
    }

    private fun turnOnLowBatteryMode() {
        if (AppCommonLoader.appCommonLoaded && !lowBatteryActive) {
            lowBatteryActive = true
            reportOverloadChanged(LOW_BATTERY_MODE, true)
        }
    }

    private fun turnOffLowBatteryMode() {
        if (AppCommonLoader.appCommonLoaded && lowBatteryActive) {
            lowBatteryActive = false
            reportOverloadChanged(LOW_BATTERY_MODE, false)
        }
    }

    private fun reportOverloadChanged(mode: Int, active: Boolean) {
        // The name becomes the single key of the event map with the active flag as its value, for
        // example low_battery_mode to true.
        val modeString = when (mode) {
            LOW_POWER_MODE -> "low_power_mode"
            LOW_BATTERY_MODE -> "low_battery_mode"
            else -> "unknown_mode"
        }
        sendOverloadEvent(active, modeString)
        logInfo("LowBatteryStateChanged: $active")
        statOverloadState(mode, active)
    }

    private fun sendOverloadEvent(active: Boolean, mode: String) {
        val param = Variant.ofMap(mode to active)
        BaseModuleConfig.appVm().handle(75, param)
    }

    private fun statOverloadState(mode: Int, active: Boolean) {
        val params = mutableMapOf<String, String>()
        params["overload_kind"] = mode.toString()
        // Active is sent as "1" and inactive as "0".
        params["overload_status"] = (if (active) 1 else 0).toString()
        Statistics.stat("e#perf_android_overload_state", params)
    }
}
