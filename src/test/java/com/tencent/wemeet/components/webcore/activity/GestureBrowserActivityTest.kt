package com.tencent.wemeet.components.webcore.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.components.webcore.WebProcessTestHarness
import com.tencent.wemeet.nativecore.NativeCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GestureBrowserActivityTest {
    @Before
    fun setUp() {
        WebProcessTestHarness.start()
    }

    @After
    fun tearDown() {
        WebProcessTestHarness.stop()
    }

    /** Opens the browser on url; the core places the browser's extension view in the page's container. */
    private fun openBrowser(url: String): GestureBrowserActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), GestureBrowserActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(GestureBrowserActivity::class.java, intent).setup().get()
        WebProcessTestHarness.placeBrowser(activity)
        // The core's navigation event asks for the pending page.
        NativeCore.setProp("app", 281, 3001, mapOf("event" to 4000, "url" to ""))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun opensTheGivenUrlInTheBrowser() {
        val activity = openBrowser("https://example.com/page")
        assertEquals("https://example.com/page", shadowOf(WebProcessTestHarness.webView(activity.window.decorView)).lastLoadedUrl)
    }

    @Test
    fun aPagesBridgeCallReachesItsPluginAndItsAnswerGoesBackToThePage() {
        val activity = openBrowser("https://example.com/page")
        activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "copied"))
        // The page asks the common plugin for the clipboard.
        WebProcessTestHarness.callFromPage(activity, """{"module":"CommonPlugin","method":"GetClipboard","param":{},"callId":"7","callback":"onClip"}""")
        val answer = NativeCore.actions().last { it.id == 2 }.params as Map<*, *>
        assertEquals("CommonPlugin", answer["module"])
        assertEquals(mapOf("callback" to "onClip", "callId" to "7", "data" to "copied"), answer["param"])
    }
}
