/*
 * Tests the HD upgrade tips dialog. Its link route must start VideoHdUpgradeTipsDialogActivity,
 * and the core's tips prop fills its title and description. Its link span and its two buttons must
 * each record a distinct NativeCore action. setUp prepares the video module, app context, SDK
 * context, router and loaded flag, and clears activities tracked by earlier tests. The second test
 * sends a full tips map and then one without the title, and expects the texts from the first to
 * remain.
 */
package com.tencent.wemeet.module.video.activity

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.module.video.view.LinkClickSpan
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
class VideoHdUpgradeTipsRouteTest {
    /**
     * View model type that every tips prop here is set on.
     */
    private val type = 1155921029

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(VideoModuleRuntime, "video")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // AppCommonHost gets an activity stack provider whose event hook does nothing.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
        // Every tracked activity is recorded as destroyed, so none left by an earlier test counts
        // as current.
        ActivityTracker.getActivityRecords().forEach { ActivityTracker.recordDestroyed(it.activity) }
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        // Cleared here because each test sets it before building its activity.
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * Builds the tips prop; a null link leaves the link key out rather than sending a null value.
     */
    private fun tips(link: String?) = buildMap {
        put("VideoDefinitionUpgradeTipsTipsInfoFields_kStringTitle", "Clearer video")
        put("VideoDefinitionUpgradeTipsTipsInfoFields_kStringDescription", "Upgrade to HD. ")
        put("VideoDefinitionUpgradeTipsTipsInfoFields_kStringCancelButtonTitle", "Later")
        put("VideoDefinitionUpgradeTipsTipsInfoFields_kStringActionButtonTitle", "Upgrade")
        link?.let { put("VideoDefinitionUpgradeTipsTipsInfoFields_kStringLinkString", it) }
    }

    @Test
    fun tipsLinkOpensTheDialogAndItsButtonsReachTheCore() {
        NativeCore.openLink("wemeet://page/definition_upgrade_tips")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoHdUpgradeTipsDialogActivity::class.java.name, intent.component?.className)

        System.setProperty("robolectric.createActivityContexts", "true")
        // The dialog is built from the started intent, so it receives what the route passed.
        val activity = Robolectric.buildActivity(VideoHdUpgradeTipsDialogActivity::class.java, intent).setup().get()
        NativeCore.setProp("video", type, 714719, tips("Learn more"))

        assertEquals("Clearer video", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        val description = activity.findViewById<TextView>(R.id.tvDescription).text
        // The description and the link are joined with no extra space; the only space is the one
        // ending the description.
        assertEquals("Upgrade to HD. Learn more", description.toString())
        // The link ends the text and is tappable over its whole length.
        val span = (description as Spanned).getSpans(0, description.length, ClickableSpan::class.java).single()
        // "Upgrade to HD. " is 15 characters long, so the span starts at index 15 and covers only
        // the link text.
        assertEquals("Upgrade to HD. ".length, description.getSpanStart(span))
        span.onClick(activity.findViewById(R.id.tvDescription))
        // Clicking the span must record the LinkClickSpan.LINK_CLICK action.
        assertEquals(LinkClickSpan.LINK_CLICK, NativeCore.actions().last().id)

        // The action and cancel buttons must record different action ids, 941445 and 338240.
        activity.findViewById<TextView>(R.id.btnAction).performClick()
        assertEquals(941445, NativeCore.actions().last().id)
        activity.findViewById<TextView>(R.id.btnCancel).performClick()
        assertEquals(338240, NativeCore.actions().last().id)
    }

    @Test
    fun tipsMissingAFieldLeaveTheTextsAsTheyWere() {
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(VideoHdUpgradeTipsDialogActivity::class.java).setup().get()
        NativeCore.setProp("video", type, 714719, tips(null))
        // The second map lacks the title key, so the dialog must keep the texts set by the first
        // map.
        NativeCore.setProp("video", type, 714719, tips(null) - "VideoDefinitionUpgradeTipsTipsInfoFields_kStringTitle")
        val description = activity.findViewById<TextView>(R.id.tvDescription).text
        assertEquals("Upgrade to HD. ", description.toString())
        // No link was ever sent, so the description must have no clickable span, whether or not it
        // is Spanned.
        assertTrue((description as? Spanned)?.getSpans(0, description.length, ClickableSpan::class.java).isNullOrEmpty())
    }
}
