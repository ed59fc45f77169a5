/*
 * Expects loading "video" with an empty second argument to add only video_module, and getRuntime,
 * given the runtime class name, to return VideoModuleRuntime itself.
 */
package com.tencent.wemeet.module.loader

import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The core loads a built-in module through ModuleLoadApi: its library, then its runtime object. */
@RunWith(RobolectricTestRunner::class)
class ModuleLoadApiTest {
    @Test
    fun builtInModuleLoadsItsLibraryAndRuntime() {
        // Only libraries recorded after this count are compared, so earlier loads in the process
        // don't matter.
        val before = NativeCore.libraries().size
        ModuleLoadApi.load("video", "")
        assertEquals(listOf("video_module"), NativeCore.libraries().drop(before))
        assertSame(VideoModuleRuntime, ModuleLoadApi.getRuntime("video", VideoModuleRuntime::class.java.name))
    }
}
