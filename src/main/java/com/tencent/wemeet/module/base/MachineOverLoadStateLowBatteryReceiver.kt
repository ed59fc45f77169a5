/*
 * Forwards the system's low-battery broadcasts to LowBatteryMonitor: ACTION_BATTERY_LOW calls
 * onLowPowerEnabled and ACTION_BATTERY_OKAY calls onLowPowerDisabled. Any other action, or a null
 * intent, matches neither branch and is ignored.
 */
package com.tencent.wemeet.module.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Machine OverLoad低电量广播接收器
 * 接收低电量的notification
 *
 */
internal class MachineOverLoadStateLowBatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A Throwable from either monitor call is caught and logged here, so it is not propagated
        // out of onReceive.
        try {
            val action = intent?.action
            if (TextUtils.equals(Intent.ACTION_BATTERY_LOW, action)) {
                LowBatteryMonitor.onLowPowerEnabled()
            } else if (TextUtils.equals(Intent.ACTION_BATTERY_OKAY, action)) {
                LowBatteryMonitor.onLowPowerDisabled()
            }
        } catch (e: Throwable) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "BatteryChanged onReceive exception ${e.message}", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }
}
