package com.tencent.wemeet.sdk.meeting.inmeeting

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.xcast.av.utils.PhoneStatusTools
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The one telephony listener of the process; hands each call state change to every listener
 * added, so several screens can follow calls without each listening to the system.
 */
@Suppress("DEPRECATION")
object PhoneCallStateDispatcher : PhoneStateListener() {
    private val listeners = CopyOnWriteArraySet<PhoneCallStateListener>()
    private var lastCallState = TelephonyManager.CALL_STATE_IDLE

    fun addListener(listener: PhoneCallStateListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PhoneCallStateListener) {
        listeners.remove(listener)
    }

    /**
     * Re-reads the call state once the phone permission is settled ([isRegister]: also listens to
     * the system again) and tells the listeners only when it changed since last known.
     */
    fun refreshCallState(isRegister: Boolean) {
        val context = AppContextHolder.getAppContext()
        if (isRegister) {
            PhoneStatusTools.listen(context, this, LISTEN_CALL_STATE)
        }
        val telephony = context.getSystemService(TelephonyManager::class.java) ?: return
        val state = telephony.callState
        if (state != lastCallState) {
            onCallStateChanged(state, null)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        lastCallState = state
        for (listener in listeners) {
            listener.onCallStateChanged(state, phoneNumber)
        }
    }
}
