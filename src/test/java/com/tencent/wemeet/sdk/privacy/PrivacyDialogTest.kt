/*
 * Checks the privacy dialog shown on an activity. Its content text has one clickable span per
 * named document. Agree, reached by a tap through the window, runs the caller's positive callback.
 * Each link span starts an activity whose url extra is the English page for this device. Both
 * tests attach the application before building the dialog, because the app name in the titles
 * comes from AppContextHolder's globals. Both also idle the main looper after show before reading
 * any views.
 */
package com.tencent.wemeet.sdk.privacy

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {

    @Test
    fun agreeingRunsTheCallersCallback() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PrivacyDialog(activity)
        var agreed = false
        dialog.positiveCallback { agreed = true }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // Its text links each document that it names, by the words the document is named with.
        val text = dialog.findViewById<TextView>(R.id.tvContent).text as Spanned
        // The linked set is built from the text under each ClickableSpan, so a span over the wrong
        // words changes the set. The expected set puts the app name into four of its seven titles.
        val linked = text.getSpans(0, text.length, ClickableSpan::class.java)
            .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }.toSet()
        val app = AppContextHolder.appGlobals.appName
        assertEquals(setOf(activity.getString(R.string.tmsdk_wemeetsoftProtocol, app),
            activity.getString(R.string.tmsdk_wemeetprivateProtocol, app),
            activity.getString(R.string.tmsdk_personalInfoProtocol, app),
            activity.getString(R.string.tmsdk_wemeetthirdSdkListProtocol),
            activity.getString(R.string.tmsdk_wemeetPrivacyPermissionsAndUsageSpecification),
            activity.getString(R.string.tmsdk_wemeetchildrenPrivacyProtocol),
            activity.getString(R.string.tmsdk_wemeetPrivacyProtocolSummary, app)), linked)
        // The long text leaves the buttons their height: a finger reaches Agree.
        tapThroughWindow(dialog.findViewById<TextView>(R.id.btnPositive))
        assertTrue(agreed)
    }

    @Test
    fun aUserAbroadGetsTheEnglishDeclarationAndPolicy() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // Robolectric's device is in the US.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PrivacyDialog(activity)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.findViewById<TextView>(R.id.tvContent)
        val text = view.text as Spanned
        val app = AppContextHolder.appGlobals.appName
        // open finds the span whose text equals words exactly, clicks it with the content view,
        // and reads the url extra of the activity that starts. first throws if no span matches.
        fun open(words: String): String? {
            text.getSpans(0, text.length, ClickableSpan::class.java)
                .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == words }.onClick(view)
            return shadowOf(activity).nextStartedActivity.getStringExtra("url")
        }
        // Each span opens its own page, the declaration and then the policy, both in their English
        // forms.
        assertEquals("https://portal.example/declare-en.html?&district=0",
            open(activity.getString(R.string.tmsdk_wemeetsoftProtocol, app)))
        assertEquals("https://portal.example/privacy-policy-en.html?&district=0",
            open(activity.getString(R.string.tmsdk_wemeetprivateProtocol, app)))
    }
}
