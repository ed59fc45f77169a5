/*
 * Checks how WebClient reacts to sticky ConnectedEvent and DisconnectedEvent posts on the default
 * EventBus. setUp registers WebClient if it isn't already registered and gives it an initializer
 * that counts initWeb calls. tearDown removes both sticky events and resets BinderDeathFlag, so
 * one test does not see another's state.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import com.tencent.wemeet.ipc.ConnectedEvent
import com.tencent.wemeet.ipc.DisconnectedEvent
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.BinderDeathFlag
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The web side's view of its link to the main process. */
@RunWith(RobolectricTestRunner::class)
class WebClientTest {

    /**
     * Number of initWeb calls WebClient has made in this test.
     */
    private var inits = 0

    @Before
    fun setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // A new process's client listens on the bus its start installed.
        if (!EventBus.getDefault().isRegistered(WebClient)) EventBus.getDefault().register(WebClient)
        // A new counting initializer is set for each test after registration.
        WebClient.setInitWebProcess(object : WebProcessInitializer {
            override fun initWeb() {
                inits++
            }
        })
    }

    @After
    fun tearDown() {
        EventBus.getDefault().removeStickyEvent(ConnectedEvent::class.java)
        EventBus.getDefault().removeStickyEvent(DisconnectedEvent::class.java)
        BinderDeathFlag.state.set(false)
    }

    @Test
    fun theWebProcessIsInitialisedOnceWhenTheLinkFirstComesUp() {
        // Two identical connected events must still give one initWeb call: initialisation happens
        // only when the link first comes up.
        EventBus.getDefault().postSticky(ConnectedEvent(1, 100))
        EventBus.getDefault().postSticky(ConnectedEvent(1, 100))
        ShadowLooper.idleMainLooper()

        assertTrue(WebClient.CROSS_PROCESS_BIND_CONDITION)
        assertEquals(1, inits)
    }

    @Test
    fun aLostLinkMarksThePeerDead() {
        EventBus.getDefault().postSticky(ConnectedEvent(1, 100))
        // A disconnect after a connect must clear CROSS_PROCESS_BIND_CONDITION and set the shared
        // death flag that tearDown resets.
        EventBus.getDefault().postSticky(DisconnectedEvent(1, 100))
        ShadowLooper.idleMainLooper()

        assertFalse(WebClient.CROSS_PROCESS_BIND_CONDITION)
        assertTrue(BinderDeathFlag.state.get())
    }
}
