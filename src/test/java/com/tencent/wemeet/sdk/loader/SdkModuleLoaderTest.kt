/*
 * Runs the SDK's module loading in a Robolectric app that initHomeApp builds before each test and
 * closeHomeApp closes after it. One test asks NativeCore whether each listed module reports itself
 * initialized; the other captures System.err while loading and fails if a ClassNotFoundException
 * was printed there.
 */
package com.tencent.wemeet.sdk.loader

import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's module list: the meeting toolbar's audio and breakout-room icons, the join screen's views and the media, contacts and dashboard pages need these runtimes. */
@RunWith(RobolectricTestRunner::class)
class SdkModuleLoaderTest {
    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    @Test
    fun theStartLoadsTheModulesTheViewsName() {
        SdkModuleLoader.loadModules()
        // The assertion message is the module's name, so a failure says which module was left
        // uninitialized.
        for (module in listOf("audio", "breakout_room", "gift", "media_process", "company_contacts", "meeting_dashboard", "join_meeting")) {
            assertTrue(module, NativeCore.isModuleInitialized(module))
        }
    }

    @Test
    fun everyModuleTheStartLoadsFindsItsInitBridge() {
        val err = System.err
        val printed = ByteArrayOutputStream()
        // With autoflush on, each printed line reaches the buffer at once.
        System.setErr(PrintStream(printed, true))
        try {
            SdkModuleLoader.loadModules()
        } finally {
            System.setErr(err)
        }
        assertFalse(printed.toString(), printed.toString().contains("ClassNotFoundException"))
    }
}
