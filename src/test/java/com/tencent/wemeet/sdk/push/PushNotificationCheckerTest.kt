/*
 * Checks that turning the push switch on while the app's notifications are disabled opens the
 * app's notification settings, but only for one manufacturer. setUp turns notifications off on the
 * shadow notification manager. Each test then sets Build.MANUFACTURER through ShadowBuild, idles
 * the main looper and reads the next started activity.
 */
package com.tencent.wemeet.sdk.push

import android.app.NotificationManager
import android.os.Looper
import android.provider.Settings
import com.tencent.wemeet.sdk.app.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class PushNotificationCheckerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContextHolder.attach(app)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
    }

    @Test
    fun oppoWithNotificationsOffOpensTheAppsNotificationSettings() {
        ShadowBuild.setManufacturer("OPPO")
        PushNotificationChecker.onPushSwitchChanged(1)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        // The settings intent names this app through EXTRA_APP_PACKAGE, so the page opened is this
        // app's own settings rather than a general list.
        assertEquals(app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun otherMakersOpenNothing() {
        ShadowBuild.setManufacturer("Google")
        PushNotificationChecker.onPushSwitchChanged(1)
        shadowOf(Looper.getMainLooper()).idle()
        // With another manufacturer, the same switch change starts no activity at all, even though
        // notifications are off.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
