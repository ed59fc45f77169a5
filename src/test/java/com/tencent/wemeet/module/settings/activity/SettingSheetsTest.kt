/*
 * Builds each page with Robolectric and checks that the alert and speaker pages stay open. It
 * checks that the vocal sheet fills its title and buttons from intent extras and finishes on a tap
 * of its outer layout. It also checks that tint_content turns that part of the content into a
 * link, which hides the tips view and starts the privacy browser. initHomeApp and closeHomeApp
 * bracket each test along with the activity-context property.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.Intent
import android.view.View
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.view.OnlyPrivacyBrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import android.text.Spanned
import android.text.style.ClickableSpan

/** The settings module's alert, speaker-enhancement and vocal-enhancement pages, opened by class. */
@RunWith(RobolectricTestRunner::class)
class SettingSheetsTest {

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // Paired with closeHomeApp in tearDown.
        initHomeApp()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        closeHomeApp()
    }

    @Test
    fun alertAndSpeakerEnhancePagesShowTheirLayouts() {
        // isFinishing is false after setup, so neither page closed itself while starting with no
        // extras.
        assertFalse(Robolectric.buildActivity(SettingAlertActivity::class.java).setup().get().isFinishing)
        assertFalse(Robolectric.buildActivity(SpeakerEnhanceSettingActivity::class.java).setup().get().isFinishing)
    }

    /**
     * Builds and resumes the vocal sheet with whatever extras the caller put on the intent.
     */
    private fun vocal(intent: Intent) =
        Robolectric.buildActivity(VocalEnhancementPermissionActivity::class.java, intent).setup().get()

    @Test
    fun vocalSheetShowsItsTextsAndClosesOnAnOutsideTap() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VocalEnhancementPermissionActivity::class.java)
            .putExtra("title", "Vocal enhancement").putExtra("positive", "Allow").putExtra("negative", "Later")
        val activity = vocal(intent)
        assertEquals("Vocal enhancement", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Allow", activity.findViewById<TextView>(R.id.positive).text.toString())
        // Past the tap throttle's interval from the clock's start.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.layoutClick).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun vocalSheetLinkHidesTheTipsAndOpensThePolicy() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VocalEnhancementPermissionActivity::class.java)
            .putExtra("content", "Read the policy").putExtra("tint_content", "policy")
        val activity = vocal(intent)
        val content = activity.findViewById<TextView>(R.id.tvContent)
        val spans = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
        // "Read the " is nine characters long, so a span starting at 9 begins exactly at "policy".
        // single() also fails the test if more than one link was made.
        assertEquals(9, (content.text as Spanned).getSpanStart(spans.single()))
        // Calls the span directly, the way a tap on the link would.
        spans.single().onClick(content)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.gradientTipsView).visibility)
        // nextStartedActivity returns the start the activity's shadow recorded, and its component
        // names the privacy browser.
        assertEquals(OnlyPrivacyBrowserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
