package com.tencent.wemeet.sdk.wework

import android.app.Activity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.auth.impl.WeworkLoginManager
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wework.api.model.WWAuthMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeworkSdkTest {

    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        WeworkSdk.multiVersion = false
    }

    @Test
    fun noEditionInstalledSoNoWeworkSignIn() {
        assertFalse(WeworkSdk.isWeworkInstalled)
        assertFalse(WeworkLoginManager().isEnabled())
    }

    @Test
    fun sendingWithEveryEditionAllowedNeedsOneInstalled() {
        WeworkSdk.multiVersion = true
        WeworkSdk.sendMessage(WWAuthMessage.Req(), object : WeworkSdk.SendCallback {
            override fun onSuccess() { events.add("success") }
            override fun onFailure(message: String) { events.add("failure") }
            override fun onError(code: Int, message: String) { events.add("error $code") }
        })
        assertEquals(listOf("error 3"), events)
    }

    @Test
    fun chooserAsksOnlyWhenThereIsAChoice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val callback = object : WeworkSdk.TypeSelectCallback {
            override fun onNoneInstalled() { events.add("none") }
            override fun onTypeSelected(type: WeworkSdk.WeworkType) { events.add(type.name) }
        }
        WeworkSdk.chooseWeworkType(activity, emptyList(), callback)
        WeworkSdk.chooseWeworkType(activity, listOf(WeworkSdk.WeworkType.TypeGov), callback)
        assertEquals(listOf("none", "TypeGov"), events)
    }
}
