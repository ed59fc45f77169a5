/*
 * Checks that ProcessInitializer.initialize, given false as its second argument, leaves the
 * process marked initialized. It must also call the listener's onCoreInitFinished exactly once,
 * with false.
 */
package com.tencent.wemeet.app.startup

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProcessInitializerTest {

    @Test
    fun withoutAnX5CoreListenersHearTheSystemCore() {
        // Every value the listener receives is collected, so the assertion fixes both the number
        // of calls and the value.
        val told = mutableListOf<Boolean>()
        ProcessInitializer.initialize(RuntimeEnvironment.getApplication(), false, object : ComponentListener {
            override fun onCoreInitFinished(isX5Core: Boolean) {
                told.add(isX5Core)
            }
        })
        assertTrue(ProcessInitializer.isInitialized())
        assertEquals(listOf(false), told)
    }
}
