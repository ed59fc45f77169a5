/*
 * Battery broadcast receiver that reads level, scale and status, logs the raw level and scale,
 * and, when all three are present, stores a whole-number percentage in PlatformExt.batteryLevel
 * and passes it with the status to LowBatteryMonitor.
 */
package com.tencent.wemeet.sdk.launch.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.tencent.wemeet.module.base.LowBatteryMonitor
import com.tencent.wemeet.sdk.base.PlatformExt
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class BatteryStatusReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, batteryStatus: Intent?) {
        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)

        LoggerHolder.log(6, LogTag.DEFAULT.name, "receive battery status: $level $scale", null, "unknown_file", "unknown_method", 0)
        // These are null only when the intent itself is null, because missing extras yield their
        // defaults instead.
        if (level != null && scale != null && status != null) {
            // Integer math multiplies before dividing, for example level 37 with scale 50 gives
            // 3700 / 50 = 74.
            val percentage = level * 100 / scale
            PlatformExt.batteryLevel = percentage
            LowBatteryMonitor.onBatteryChanged(percentage, status)
        }
    }
}
