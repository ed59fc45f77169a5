package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime
import android.content.ClipboardManager
import android.widget.TextView
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.view.PersonalMeetingSettingView2
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.event.ToInviteUserListFinalEvent
import com.tencent.wemeet.sdk.modules.dragFinger
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PersonalMeetingSettingActivityTest {
    private val type = 692393907

    @Before
    fun setUp() {
        initTestApp()
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(SettingsModuleRuntime, "settings")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(): PersonalMeetingSettingView2 {
        val activity = Robolectric.buildActivity(PersonalMeetingSettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity.findViewById(R.id.personalMeetingSettingView)
    }

    private fun sent(id: Int) = NativeCore.actions().filter { it.module == "settings" && it.type == type && it.id == id }

    /** Opened by class name; the room card shows the core's room, the password row sends its state back. */
    @Test
    fun roomPageShowsTheCoresRoomAndPassword() {
        val view = open()
        NativeCore.setProp("settings", type, 101200, mapOf("personal_meeting_id" to "123456789", "pmi_name" to "Alice's room"))
        NativeCore.setProp("settings", type, 101201, mapOf("password_title" to "Password",
            "password_value_text" to "4321", "password_switch" to true))
        ShadowLooper.idleMainLooper()
        assertEquals("Alice's room", view.binding.tvPmiName.text.toString())
        assertEquals("123 456 789", view.binding.tvMeetingCode.text.toString())
        assertEquals("4321", view.binding.clPassword.findViewById<TextView>(R.id.itemContent).text.toString())

        tapThroughWindow(view.binding.clPassword)
        val params = sent(224697426).last().params as Map<*, *>
        assertEquals(true, params["password_switch"])
        assertEquals("4321", params["password"])
    }

    /** The copy button beside the room's code asks the core, whose answer puts the code on the clipboard. */
    @Test
    fun copyPutsTheRoomsCodeOnTheClipboard() {
        val view = open()
        NativeCore.setProp("settings", type, 101200, mapOf("personal_meeting_id" to "123456789", "pmi_name" to "Alice's room"))
        ShadowLooper.idleMainLooper()
        tapThroughWindow(view.binding.btCopyMeetingCode)
        assertEquals("123456789", sent(1027344711).last().params)

        NativeCore.setProp("settings", type, 101220, "123456789")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** While the room is in a meeting the WeWork host row does nothing; out of it, it refreshes and starts the picker. */
    @Test
    fun weWorkHostPickerWaitsUntilTheRoomLeavesItsMeeting() {
        val view = open()
        NativeCore.setProp("settings", type, 101200, mapOf("meeting_status" to true))
        // The host rows lie below the settings: a finger scrolls the page up to them.
        dragFinger(view, 400f, 100f)
        dragFinger(view, 400f, 100f)
        tapThroughWindow(view.binding.clWeWorkHosts)
        assertTrue(sent(1204771514).isEmpty())

        NativeCore.setProp("settings", type, 719891835, mapOf("meeting_status" to false))
        ShadowLooper.idleMainLooper()
        tapThroughWindow(view.binding.clWeWorkHosts)
        assertEquals(1, sent(1204771514).size)
        // No WeWork edition is installed here, so the picker gives up with the request code.
        assertEquals(102, (sent(1110064735).last().params as Number).toInt())
    }

    /** The invite page (opened with source 1) hands its choice back; the page sends it as mode 0. */
    @Test
    fun invitePagesChoiceGoesToTheRoom() {
        open()
        EventBus.getDefault().post(ToInviteUserListFinalEvent(1, Variant.newList()))
        val params = sent(433382840).last().params as Map<*, *>
        assertEquals(0, (params["select_member_mode"] as Number).toInt())
    }
}
