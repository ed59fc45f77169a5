/*
 * Listens for cellular signal changes, logs each reading and stores its level in
 * PlatformExt.mCellularSignalStrength for other code to read.
 */
package com.tencent.wemeet.sdk.base

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class SignalStrengthListener : PhoneStateListener() {
    @Deprecated("Deprecated in Java")
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        super.onSignalStrengthsChanged(signalStrength)
        LoggerHolder.log(6, LogTag.DEFAULT.name, signalStrength.toString(), null, "unknown_file", "unknown_method", 0)
        // A null reading, or a null level from levelSafely, stores 0 rather than keeping the old
        // value.
        signalStrength?.let { with(PlatformExt) { it.levelSafely } }.also {
            PlatformExt.mCellularSignalStrength = it ?: 0
        }
    }
}
