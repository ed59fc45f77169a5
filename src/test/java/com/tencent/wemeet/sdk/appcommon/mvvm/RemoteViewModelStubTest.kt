/*
 * Checks that a RemoteViewModelStub destroys its view model when the client binder dies, even when
 * the death notice comes from a thread other than main. The fake client Binder keeps the
 * DeathRecipient passed to linkToDeath. binderDied is then called on a new thread and joined, and
 * after the main looper is idled, NativeCore must report type 7 as "released".
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.os.Binder
import android.os.IBinder
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.IRemoteViewModelCallbacks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A view model this process keeps for a view shown in another one. */
@RunWith(RobolectricTestRunner::class)
class RemoteViewModelStubTest {

    @Test
    fun clientDeathOnABinderThreadDestroysTheViewModel() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        initTestApp()
        var death: IBinder.DeathRecipient? = null
        // A local Binder does not die by itself, so the recipient is kept in order to trigger the
        // death by hand.
        val client = object : Binder() {
            override fun linkToDeath(recipient: IBinder.DeathRecipient, flags: Int) {
                death = recipient
            }
        }
        RemoteViewModelStub("app", 7, IRemoteViewModelCallbacks.Stub.asInterface(client))
        ShadowLooper.idleMainLooper()

        // join makes sure binderDied has returned before the looper is idled, so anything it
        // posted to the main thread runs on the next line.
        Thread { death!!.binderDied() }.apply { start(); join() }
        ShadowLooper.idleMainLooper()

        assertEquals("released", NativeCore.state("app", 7))
    }
}
