/*
 * Drives ViewModelServer through ViewModelInterface's proxy, over a Binder whose onTransact
 * forwards to the server, with a callback stub that collects created ids and changed props.
 * Creating type 7 reports one id, and binding prop 1 on that id makes a NativeCore prop change
 * reach the callback. destroy releases the core view model and leaves no holder for the id.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Binder
import android.os.Parcel
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A remote process's view models, kept by the main process's ViewModelServer. */
@RunWith(RobolectricTestRunner::class)
class ViewModelServerTest {

    private val created = mutableListOf<Int>()
    private val props = mutableListOf<Pair<Int, Any?>>()

    private val callback = object : ViewModelCallbackInterface.Stub() {
        override fun onViewModelCreated(id: Int) {
            created.add(id)
        }

        override fun onPropChanged(prop: Int, value: Map<String, Any?>) {
            // Only the "value" entry of each changed-prop map is kept, paired with the prop
            // number.
            props.add(prop to value["value"])
        }

        override fun onToastShow(params: Map<String, Any?>) {}
    }

    /** The server as another process reaches it: through the parcelling proxy. */
    private val server = ViewModelInterface.Stub.asInterface(object : Binder() {
        // The server's transact receives the proxy's parcels, so every call here goes through
        // ViewModelServer's parcel handling.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
            ViewModelServer.transact(code, data, reply, flags)
    })!!

    @Before
    fun setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        initTestApp()
    }

    @Test
    fun aCreatedViewModelSendsItsIdAndBoundProps() {
        server.createViewModel(7, callback)
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one creation was reported.
        val id = created.single()

        server.bindProp(id, 1)
        ShadowLooper.idleMainLooper()
        // The prop is set only after bindProp has been processed. contains still passes if prop 1
        // was also reported with other values.
        NativeCore.setProp("app", 7, 1, "hello")
        ShadowLooper.idleMainLooper()

        assertTrue(props.contains(1 to "hello"))
    }

    @Test
    fun destroyEndsTheViewModelAndForgetsItsId() {
        server.createViewModel(7, callback)
        ShadowLooper.idleMainLooper()
        val id = created.single()

        // After destroy, both the core's state and the server's holder lookup must show that the
        // id is gone.
        server.destroy(id, 0)
        ShadowLooper.idleMainLooper()

        assertEquals("released", NativeCore.state("app", 7))
        assertEquals(null, ViewModelServer.getViewModelHolder(id))
    }
}
