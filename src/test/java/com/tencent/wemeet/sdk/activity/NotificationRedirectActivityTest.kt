package com.tencent.wemeet.sdk.activity

import android.app.PendingIntent
import android.content.Intent
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.notification.CommonNotificationReceiver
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
class NotificationRedirectActivityTest {
    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // The click action's service is the core's, reached through the app module.
        initTestApp()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
        IntentMonitor.supportIntentAppVersionCheck = true
    }

    @Test
    fun aTapSendsTheClickBroadcastAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.attach(app)
        AppCommonStates.appCommonLoaded = true
        // As the core's realtime config can set it: no app-version tag on intents.
        IntentMonitor.supportIntentAppVersionCheck = false
        val click = CommonNotificationReceiver.Action.CLICK.createIntent(app, Variant.ofMap("id" to 1))
        val pending = PendingIntent.getBroadcast(app, 0, click, PendingIntent.FLAG_IMMUTABLE)
        val intent = Intent(app, NotificationRedirectActivity::class.java).putExtra("pending-intent", pending)

        val activity = Robolectric.buildActivity(NotificationRedirectActivity::class.java, intent).setup().get()

        assertEquals(click.action, shadowOf(app).broadcastIntents.last().action)
        assertTrue(activity.isFinishing)
    }
}
