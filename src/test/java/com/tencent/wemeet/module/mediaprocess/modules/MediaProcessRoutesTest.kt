package com.tencent.wemeet.module.mediaprocess.modules

import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.module.mediaprocess.activity.UserFaceBeautyActivity
import com.tencent.wemeet.module.mediaprocess.activity.UserSettingVirtualbackground
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The beauty and virtual-background pages, opened by their links. */
@RunWith(RobolectricTestRunner::class)
class MediaProcessRoutesTest {
    @Before
    fun setUp() {
        initHomeApp()
        NativeCore.initModule(MediaProcessModuleRuntime, "media_process")
    }

    @After
    fun tearDown() = closeHomeApp()

    /** The core's router resolves the link of a media_process page and its navigator opens it. */
    private fun pushed(link: String): Intent {
        NativeCore.openLink(link)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        return intent
    }

    @Test
    fun theBeautyLinkOpensTheBeautyPage() {
        val intent = pushed("wemeet://page/inmeeting/setting/facebeauty")
        assertEquals(UserFaceBeautyActivity::class.java.name, intent.component?.className)
        assertFalse(Robolectric.buildActivity(UserFaceBeautyActivity::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun theVirtualBackgroundLinkOpensItsPage() {
        val intent = pushed("wemeet://page/inmeeting/setting/vbg")
        assertEquals(UserSettingVirtualbackground::class.java.name, intent.component?.className)
        assertFalse(Robolectric.buildActivity(UserSettingVirtualbackground::class.java, intent).setup().get().isFinishing)
    }
}
