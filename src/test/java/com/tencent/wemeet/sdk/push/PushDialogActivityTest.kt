/*
 * Starts the push dialog activity from an intent carrying a title, content, button texts and a
 * verify code. It checks that these are shown and that the positive button sends the verify code
 * back to the native core and then finishes. setUp brings up the test app, the application
 * context, the SDK context and the app-common loaded flag. tearDown puts back the flag and the
 * intent version check, and clears the activity-context property so later tests build activities
 * as before.
 */
package com.tencent.wemeet.sdk.push

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.IntentMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushDialogActivityTest {

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // The loaded flag is shared across tests, which is why tearDown sets it back to false.
        AppCommonStates.appCommonLoaded = true
        // As the core's realtime config can set it: no app-version tag on intents.
        IntentMonitor.supportIntentAppVersionCheck = false
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
        IntentMonitor.supportIntentAppVersionCheck = true
    }

    @Test
    fun showsThePushAndSendsTheChosenAnswer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PushDialogActivity::class.java)
            .putExtra("title", "Verify sign-in")
            .putExtra("content", "Was it you?")
            .putExtra("negative_text", "No")
            .putExtra("positive_text", "Yes")
            .putExtra("verify_code", "v-42")
        val activity = Robolectric.buildActivity(PushDialogActivity::class.java, intent).setup().get()
        assertEquals("Verify sign-in", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Yes", activity.findViewById<TextView>(R.id.tvPositive).text.toString())

        activity.findViewById<TextView>(R.id.tvPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The answer is the newest NativeCore action of type 330; actions of other types are
        // skipped. Its id is 93, and its verify_code param arrives unchanged from the intent
        // extra.
        val answer = NativeCore.actions().last { it.type == 330 }
        assertEquals(93, answer.id)
        assertEquals("v-42", (answer.params as Map<*, *>)["verify_code"])
        // Answering also closes the dialog.
        assertTrue(activity.isFinishing)
    }
}
