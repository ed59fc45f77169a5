/*
 * Tests the PackageUpgradeNotifier singleton reacting to native core events. Its private service
 * and notificationManager fields are read by reflection. emit pushes an event through
 * NativeCore.emit with the service's native handle. callsToCore keeps the recorded calls the
 * notifier makes back to that service. setUp attaches the app and initialises the test app.
 * tearDown lowers the global appCommonLoaded flag that one test raises.
 */
package com.tencent.wemeet.sdk.upgrade

import android.app.NotificationManager
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.nativecore.Value
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PackageUpgradeNotifierTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContextHolder.attach(app)
        initTestApp()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * The Kotlin object itself is passed as the receiver, so the singleton's own field is read. A
     * misspelt name makes getDeclaredField throw NoSuchFieldException.
     */
    private fun notifierField(name: String): Any? =
        PackageUpgradeNotifier::class.java.getDeclaredField(name).apply { isAccessible = true }.get(PackageUpgradeNotifier)

    // An event of the core's upgrade service (26) to the notifier's subscriptions.
    private fun emit(event: Int, vararg params: Pair<String, Any>) {
        val service = notifierField("service") as Service
        // nativeService is the Long handle that NativeCore.emit needs to deliver the event to this
        // service.
        val handle = Service::class.java.getDeclaredField("nativeService").apply { isAccessible = true }.get(service) as Long
        NativeCore.emit(handle, event, Value.of(mapOf(*params)))
    }

    /**
     * Records pile up over a test, so callers look at the last entry or at those after a saved
     * count.
     */
    private fun callsToCore() = NativeCore.records().filter { it.kind == "service_26_call" }

    @Test
    fun theCoreShowsDownloadProgressWhoseCancelGoesBackToTheCore() {
        // With dismissible false the notification must be ongoing, and progress 42 must show as
        // given.
        emit(0, "show" to true, "title" to "Downloading", "dismissible" to false, "progress" to 42,
            "cancel_button" to "Cancel", "indeterminate" to false)

        val manager = notifierField("notificationManager") as NotificationManager
        // The notification is looked up by id 2, where the notifier posts it.
        val notification = shadowOf(manager).getNotification(2)
        assertEquals("Downloading", shadowOf(notification).contentTitle)
        assertEquals(42, shadowOf(notification).progress)
        assertTrue(shadowOf(notification).isOngoing)

        // The flag is process-wide. It is raised just before the receiver runs, and tearDown
        // lowers it.
        AppCommonStates.appCommonLoaded = true
        // single() fails unless the cancel button is the notification's only action. The
        // PendingIntent's saved intent is handed straight to onReceive instead of being broadcast.
        val cancel = shadowOf(notification.actions.single().actionIntent).savedIntent
        PackageNotificationReceiver().onReceive(app, cancel)
        // The cancel must end in a call to the core service with id 3.
        assertEquals(3, callsToCore().last().id)

        // show=false must remove notification 2, so the lookup then gives null.
        emit(0, "show" to false)
        assertNull(shadowOf(manager).getNotification(2))
    }

    @Test
    fun aDeltaTheEngineCannotApplyIsReportedAsAFailedPatch() {
        // Counting first means only calls caused by this emit are examined.
        val before = callsToCore().size
        // The patch file in cacheDir is never created. The report must therefore show a failed
        // apply and an empty package_path, while echoing the version, md5 and silent flag.
        emit(2, "delta_package" to File(app.cacheDir, "app-3.1.patch").path, "full_package_md5" to "0123",
            "version" to "3.1", "silent_patch" to true, "child_process_patch" to false)

        // The patch runs on the IO dispatcher.
        val deadline = System.currentTimeMillis() + 5000
        // The loop polls for up to 5 s. Idling runs callbacks posted to the main looper, and
        // sleeping gives background work time. If the deadline passes, first{} throws
        // NoSuchElementException.
        while (callsToCore().drop(before).none { it.id == 6 } && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val report = callsToCore().drop(before).first { it.id == 6 }.params as Map<*, *>
        assertEquals(false, report["apply_success"])
        assertEquals("", report["package_path"])
        assertEquals("3.1", report["package_version"])
        assertEquals("0123", report["package_md5"])
        assertEquals(true, report["silent_patch"])
    }
}
