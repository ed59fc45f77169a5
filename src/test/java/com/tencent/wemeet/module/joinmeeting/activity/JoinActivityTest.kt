/*
 * Launches the join screen with the join_meeting module loaded the way the core loads it, and
 * checks two paths. First, a code typed with spaces is sent to the core without them. Second, the
 * business-card route shows its sheet over the screen. setUp loads the module library and then
 * passes its runtime to NativeCore.initModule; the runtime lookup has to come after the load. The
 * second test also initializes the account runtime before building the activity, since the card
 * list reads props set under the account module.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import com.tencent.wemeet.module.account.modules.AccountModuleRuntime
import android.view.View
import com.tencent.wemeet.module.account.R as AccountR
import com.tencent.wemeet.module.account.view.JoinMeetingBusinessCardListDialog
import com.tencent.wemeet.module.account.view.JoinMeetingBusinessCardListView
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.modules.JoinMeetingModuleRuntime
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.base.widget.MeetingCodeEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class JoinActivityTest {

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        // Loaded as the core loads a module: its library, then its runtime, which builds the screen's view model.
        ModuleLoadApi.load("join_meeting", "")
        // !! fails setup at once if getRuntime finds no runtime for that class name.
        NativeCore.initModule(ModuleLoadApi.getRuntime("join_meeting", JoinMeetingModuleRuntime::class.java.name)!!, "join_meeting")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun typedCodeIsSentWithoutSpacesWhenJoinIsTapped() {
        val activity = Robolectric.buildActivity(JoinActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The field holds the grouped form 123 456 789; the meeting_code sent on tap is 123456789,
        // with both spaces removed.
        activity.findViewById<MeetingCodeEditText>(R.id.etMeetingCode).setText("123 456 789")
        val join = activity.findViewById<android.view.View>(R.id.joinButton)
        join.performClick()

        // The join request is the newest recorded action, with id 501091817.
        val sent = NativeCore.actions().last()
        assertEquals(501091817, sent.id)
        assertEquals("123456789", (sent.params as Map<*, *>)["meeting_code"])
        // Join is already off right after the tap sends its request.
        assertFalse(join.isEnabled)
    }

    @Test
    fun businessCardChooseRouteShowsTheCardSheetOverTheJoinScreen() {
        NativeCore.initModule(AccountModuleRuntime, "account")
        val activity = Robolectric.buildActivity(JoinActivity::class.java).setup().get()
        // As the router hands the join screen its fragment route.
        activity.pushFragmentRoute(FragmentRoute(
            RouterFragmentTarget(JoinActivity::class.java, JoinMeetingBusinessCardListDialog::class.java),
            "wemeet://page/premeeting/join/business_card_choose", null))
        // Idled so the pushed route's fragment transaction has run before the sheet is looked up
        // by its tag.
        ShadowLooper.idleMainLooper()

        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_business_card_list") as JoinMeetingBusinessCardListDialog
        val list = sheet.requireView().findViewById<JoinMeetingBusinessCardListView>(AccountR.id.layoutContainer)
        // Title and confirm text come from this account prop; the title lands in the binding's
        // tvTitle.
        NativeCore.setProp("account", 615142807, 177182, mapOf("title" to "Choose a card", "confirm_text" to "Use"))
        assertEquals("Choose a card", list.binding.tvTitle.text.toString())
        // The join screen asks for the close icon and neither the back icon nor the bottom button.
        assertEquals(View.VISIBLE, list.binding.ivClose.visibility)
        assertEquals(View.GONE, list.binding.ivBack.visibility)
        assertEquals(View.GONE, list.binding.layoutBottom.layoutBottom.visibility)

        // The close icon takes the sheet down again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list.binding.ivClose.performClick()
        // Idled so the dismissal commits before the tag lookup, which must then return null.
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog_business_card_list"))
    }
}
