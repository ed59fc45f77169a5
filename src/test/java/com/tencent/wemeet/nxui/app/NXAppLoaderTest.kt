package com.tencent.wemeet.nxui.app

import android.view.View
import com.tencent.wemeet.nxui.NXViewFactory
import com.tencent.wemeet.nxui.NXViewMappingFactory
import com.tencent.wemeet.nxui.widget.NXImageView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.launch.NXAppInitTask
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NXAppLoaderTest {
    @Test
    fun launchTaskSetsUpTheRuntimeOnce() {
        // The app's start runs the task once (here too, when no start has run yet in this JVM); the
        // default factory builds the system views and the components.
        runCatching { NXAppInitTask().run() }
        val context = RuntimeEnvironment.getApplication()
        assertTrue(NXViewFactory.DEFAULT.createView<View>(context, "system.image", null, Variant.newMap().variant).view is NXImageView)
        assertThrows(NXViewMappingFactory.NoSuchNXViewException::class.java) {
            NXViewFactory.DEFAULT.createView<View>(context, "system.unknown", null, Variant.newMap().variant)
        }
        assertThrows(IllegalStateException::class.java) { NXAppInitTask().run() }
    }
}
