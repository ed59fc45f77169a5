/*
 * Checks that refreshCallState tells listeners about a call state only when it differs from the
 * last one: ringing, ringing again, then idle give two callbacks, not three.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.telephony.TelephonyManager
import com.tencent.wemeet.sdk.app.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneCallStateDispatcherTest {

    @Test
    fun refreshTellsListenersOnlyWhenTheCallStateChanged() {
        val states = mutableListOf<Int>()
        val listener = object : PhoneCallStateListener {
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                states += state
            }
        }
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)!!
        // The dispatcher is reached statically, so the listener is removed in finally and no later
        // test gets its callbacks, even when a step throws.
        PhoneCallStateDispatcher.addListener(listener)
        try {
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING)
            PhoneCallStateDispatcher.refreshCallState(false)
            // Same state as before, so no callback.
            PhoneCallStateDispatcher.refreshCallState(false)
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE)
            PhoneCallStateDispatcher.refreshCallState(false)
        } finally {
            PhoneCallStateDispatcher.removeListener(listener)
        }
        // Two entries only, which shows the repeated ringing was dropped.
        assertEquals(listOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE), states)
    }
}
