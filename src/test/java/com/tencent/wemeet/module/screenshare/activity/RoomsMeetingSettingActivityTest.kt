package com.tencent.wemeet.module.screenshare.activity

import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.view.RoomsMeetingSettingView
import com.tencent.wemeet.module.screenshare.view.ScreenShareTestRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rooms cast-code page, opened by class name as its host opens it. */
@RunWith(RobolectricTestRunner::class)
class RoomsMeetingSettingActivityTest {
    private val type = 1116812768

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(ScreenShareTestRuntime, "screen_share")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(code: String): RoomsMeetingSettingView {
        val intent = Intent(RuntimeEnvironment.getApplication(), RoomsMeetingSettingActivity::class.java).putExtra("rooms_code", code)
        val activity = Robolectric.buildActivity(RoomsMeetingSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(R.id.roomsMeetingSettingView)
    }

    private fun queries() = NativeCore.actions().filter { it.module == "screen_share" && it.type == type && it.id == 247972 }

    @Test
    fun roomsCodeFromTheLinkIsFilledInAndQueried() {
        val before = queries().size
        val view = open("12 34 56")
        assertEquals("12 34 56", view.getBinding().etMeetingCode.text.toString())
        val sent = queries().drop(before).single().params as Map<*, *>
        assertEquals("123456", sent["InputRoomsCodeQueryCastMeetingFields_kStringRoomsCode"])
        assertEquals(1L, sent["InputRoomsCodeQueryCastMeetingFields_kIntegerRoomsCodeInputMode"])
    }

    @Test
    fun whileLoadingTheKeyboardsDoneSendsNoQuery() {
        val view = open("")
        NativeCore.setProp("screen_share", type, 447514, mapOf("InputRoomsCodeInputRoomsLoadingStatusChangeFields_kBooleanLoadingStatus" to true))
        assertFalse(view.getBinding().btnRoomsMeetingJoin.isEnabled)
        val before = queries().size
        view.getBinding().etMeetingCode.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(before, queries().size)
    }
}
