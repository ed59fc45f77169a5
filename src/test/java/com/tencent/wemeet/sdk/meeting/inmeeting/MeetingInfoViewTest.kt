/*
 * Checks MeetingInfoView as driven by onDataUpdate, its tab bar and its two network updates. The
 * data helper gives every key the view reads, with titles filled but most values empty and with a
 * test's extra pairs added after them, so a row has a value only when a test supplies it. The
 * first test checks that only rows with a value show. The second checks that the second tab swaps
 * the message and network containers, that the upload loss rate gets an arrow prefix and that
 * display state 0 shows the disconnect icon.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.binding.MeetingInfoItemBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingInfoViewTest {

    /**
     * Rebuilt before each test on a fresh activity, so no view state carries from one test to the
     * next.
     */
    private lateinit var view: MeetingInfoView

    @Before
    fun setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = MeetingInfoView(activity)
    }

    private fun data(vararg extra: Pair<String, Any>) = Variant.ofMap(
        "subject" to "Weekly sync",
        "meeting_encrypt_tips" to "",
        "meeting_url" to "",
        "meeting_url_title" to "Link",
        "host_name" to "",
        "host_name_title" to "Host",
        "meeting_code" to "123456789",
        "meeting_code_title" to "Meeting ID",
        "password" to "",
        "meeting_pstn_password" to "",
        "password_title" to "Password",
        "pstn_password_title" to "Phone password",
        "is_show_qr_code" to false,
        "is_internal_meeting" to false,
        *extra
    )

    @Test
    fun panelShowsOnlyTheRowsThatCarryAValue() {
        view.onDataUpdate(data("password" to "8866", "organizer_name_title" to "Organizer"))

        // The info rows sit in an included item layout, so they are bound from its container.
        val item = MeetingInfoItemBinding.bind(view.findViewById<ViewGroup>(R.id.msginfoContainer))
        assertEquals("Weekly sync", view.binding.meetingSubject.text.toString())
        // meeting_code "123456789" is non-empty, so its row shows.
        assertEquals(View.VISIBLE, item.meetingCodeGroup.visibility)
        assertEquals(View.VISIBLE, item.passwordGroup.visibility)
        assertEquals("8866", item.password.text.toString())
        // no organizer name: the row stays hidden even though its title came
        assertEquals(View.GONE, item.organizerGroup.visibility)
        // The PSTN password, URL and encrypt tips are empty and both the QR and internal flags are
        // false, so all of these stay hidden.
        assertEquals(View.GONE, item.pstnPasswordGroup.visibility)
        assertEquals(View.GONE, item.meetingUrlGroup.visibility)
        assertEquals(View.GONE, view.binding.meetingEncryptTipsGroup.visibility)
        assertEquals(View.GONE, view.binding.btnQrCode.visibility)
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.meetingInternalTips).visibility)
    }

    @Test
    fun networkTabSwapsTheContainersAndUnknownQualityShowsDisconnect() {
        view.onDataUpdate(data("is_internal_meeting" to true, "internal_meeting_tips" to "Internal only"))
        val msg = view.findViewById<ViewGroup>(R.id.msginfoContainer)
        val network = view.findViewById<ViewGroup>(R.id.networkinfoContainer)
        assertEquals("Internal only", view.findViewById<TextView>(R.id.meetingInternalTips).text.toString())

        // Clicking the tab bar's second child hides the message container and shows the network
        // one.
        view.binding.wmTabBar.getChildAt(1).performClick()
        assertEquals(View.GONE, msg.visibility)
        assertEquals(View.VISIBLE, network.visibility)

        view.updateNetworkInfo(Variant.ofMap(
            "rtt_value_text" to "40ms", "ping_value_text" to "12ms",
            "loss_rate_up_value_text" to "0.5%", "loss_rate_down_value_text" to "1%"
        ))
        // The view puts an up arrow and a space before the upload loss rate it was given.
        assertEquals("\u2191 0.5%", network.findViewById<TextView>(R.id.lossRateUpValue).text.toString())

        // network_display_state 0 hides the placeholder, sets the disconnect signal icon and shows
        // the state text unchanged.
        view.updateNetworkQualityLevel(Variant.ofMap("network_display_state" to 0, "state_value_text" to "Offline"))
        assertEquals(View.GONE, view.binding.networkQualityPlaceholder.visibility)
        // createdFromResId is compared so that the check is made against the icon's resource id
        // rather than a drawable instance.
        assertEquals(
            com.tencent.wemeet.module.base.R.drawable.tmsdk_network_quality_signal_disconnect,
            shadowOf(view.binding.networkQualityIcon.drawable).createdFromResId
        )
        assertEquals("Offline", view.binding.networkStateText.text.toString())
    }
}
