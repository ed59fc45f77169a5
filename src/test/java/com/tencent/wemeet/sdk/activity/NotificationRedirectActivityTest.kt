/*
 * Checks NotificationRedirectActivity, which takes a PendingIntent from its "pending-intent"
 * extra, sends it and finishes. The first test wraps a CLICK broadcast from
 * CommonNotificationReceiver and checks that the broadcast went out and the activity closed. The
 * second makes the core's notification service show two notifications, then opens the older one's
 * content intent and checks the broadcast carries that notification's own id. tearDown resets the
 * system property, the app common flag and the intent version check, all of which these tests
 * change.
 */
package com.tencent.wemeet.sdk.activity

import android.app.PendingIntent
import android.content.Intent
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.nativecore.Value
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.notification.CommonNotificationReceiver
import com.tencent.wemeet.sdk.notification.CommonNotificationService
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
        // The click intent carries the map with id 1 as its payload.
        val click = CommonNotificationReceiver.Action.CLICK.createIntent(app, Variant.ofMap("id" to 1))
        val pending = PendingIntent.getBroadcast(app, 0, click, PendingIntent.FLAG_IMMUTABLE)
        val intent = Intent(app, NotificationRedirectActivity::class.java).putExtra("pending-intent", pending)

        val activity = Robolectric.buildActivity(NotificationRedirectActivity::class.java, intent).setup().get()

        // The last broadcast has the click's action, which shows the pending intent was sent while
        // the activity was set up.
        assertEquals(click.action, shadowOf(app).broadcastIntents.last().action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTapOnTheOlderOfTwoNotificationsSendsItsOwnParams() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.attach(app)
        AppCommonStates.appCommonLoaded = true
        IntentMonitor.supportIntentAppVersionCheck = false
        // init sets up the notification service object that the next lines read by reflection.
        CommonNotificationService.init()
        // Reflection reads the private service field and then its nativeService handle, which is
        // the handle NativeCore.emit needs to act as the core's service.
        val service = CommonNotificationService::class.java.getDeclaredField("service").apply { isAccessible = true }.get(CommonNotificationService) as Service
        val handle = Service::class.java.getDeclaredField("nativeService").apply { isAccessible = true }.get(service) as Long
        // The core's notification service (39) shows two notifications, one after the other.
        for (id in listOf("first", "second")) {
            // Event 0 is emitted once per id with show true; the title equals the id so each
            // notification can be found later.
            NativeCore.emit(handle, 0, Value.of(mapOf("business_id" to "call", "notification_id" to id, "show" to true,
                "title" to id, "content" to "")))
        }
        // The last notification titled "first" is the older one; its content intent is opened next
        // as a tap would open it.
        val first = shadowOf(CommonNotificationService.getNotificationManager()).allNotifications
            .last { shadowOf(it).contentTitle == "first" }

        // savedIntent is the intent inside the pending intent, so the activity starts as it would
        // from a tap on that notification.
        Robolectric.buildActivity(NotificationRedirectActivity::class.java, shadowOf(first.contentIntent).savedIntent).setup()

        // The broadcast's params bundle carries notification_id "first", not the newer "second".
        assertEquals("first", shadowOf(app).broadcastIntents.last().getBundleExtra("params")?.getString("notification_id"))
    }
}
