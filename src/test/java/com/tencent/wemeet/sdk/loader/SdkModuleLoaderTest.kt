package com.tencent.wemeet.sdk.loader

import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's module list: the meeting toolbar's audio and breakout-room icons come from these runtimes. */
@RunWith(RobolectricTestRunner::class)
class SdkModuleLoaderTest {
    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    @Test
    fun theStartLoadsTheAudioAndBreakoutRoomModules() {
        SdkModuleLoader.loadModules()
        assertTrue(NativeCore.isModuleInitialized("audio"))
        assertTrue(NativeCore.isModuleInitialized("breakout_room"))
    }
}
