/*
 * Checks the start-up path. Calling initMeeting on the host's meeting manager native module runs
 * the NX app init task, and afterwards NXViewFactory.DEFAULT builds system views. settle waits
 * until the SDK reports itself initialized before anything is checked. A known type such as
 * "system.image" then yields an NXImageView and an unknown type throws NoSuchNXViewException.
 * Running a new NXAppInitTask a second time throws IllegalStateException.
 */
package com.tencent.wemeet.nxui.app

import android.view.View
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest.settle
import com.tencent.wemeet.nxui.NXViewFactory
import com.tencent.wemeet.nxui.NXViewMappingFactory
import com.tencent.wemeet.nxui.widget.NXImageView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.launch.NXAppInitTask
import com.tencent.wemeet.tmsdk.TMSDK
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
        // The app's start (the host's initMeeting) runs the task once; the default factory builds
        // the system views and the components.
        val context = RuntimeEnvironment.getApplication() as MainApplication
        (context.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager).initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
        // settle polls until isInitialized() holds, so the factory checks below see a runtime that
        // is already set up.
        settle { TMSDK.isInitialized() }
        // createView gets a type name, no parent and an empty map, and the wrapped view for
        // "system.image" is the image widget.
        assertTrue(NXViewFactory.DEFAULT.createView<View>(context, "system.image", null, Variant.newMap().variant).view is NXImageView)
        assertThrows(NXViewMappingFactory.NoSuchNXViewException::class.java) {
            // A type the factory has no mapping for throws rather than returning an empty view.
            NXViewFactory.DEFAULT.createView<View>(context, "system.unknown", null, Variant.newMap().variant)
        }
        // A second run of the init task is rejected, which is how the test shows the set-up
        // happens only once.
        assertThrows(IllegalStateException::class.java) { NXAppInitTask().run() }
    }
}
