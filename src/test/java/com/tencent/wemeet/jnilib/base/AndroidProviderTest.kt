package com.tencent.wemeet.jnilib.base

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The core asks the Android side to open a link: a web link goes to whatever views it. */
@RunWith(RobolectricTestRunner::class)
class AndroidProviderTest {
    @Test
    fun webLinkOpensAViewIntent() {
        assertTrue(AndroidProviderImpl.innerOpen("https://meeting.example/page"))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://meeting.example/page", intent.dataString)
    }
}
