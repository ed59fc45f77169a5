package com.tencent.wemeet.sdk.meeting.inmeeting

import android.telephony.PhoneStateListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The one telephony listener of the process; hands each call state change to every listener
 * added, so several screens can follow calls without each listening to the system.
 */
@Suppress("DEPRECATION")
object PhoneCallStateDispatcher : PhoneStateListener() {
    private val listeners = CopyOnWriteArraySet<PhoneCallStateListener>()

    fun addListener(listener: PhoneCallStateListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PhoneCallStateListener) {
        listeners.remove(listener)
    }

    @Deprecated("Deprecated in Java")
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        for (listener in listeners) {
            listener.onCallStateChanged(state, phoneNumber)
        }
    }
}
