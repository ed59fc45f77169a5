/*
 * A Robolectric test subclasses ChatSendButtonBase to count onSendClick calls, passes it a state
 * whose data turns enable and red_dot off, and checks the title's enabled flag, the red dot's
 * visibility and which clicked view sends.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.app.Activity
import android.content.Context
import android.view.View
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatSendButtonBaseTest {

    /**
     * View model metadata is of type 1 and the send icon resource is 0 for either state; only
     * onSendClick is recorded.
     */
    private class SendButton(context: Context) : ChatSendButtonBase(context) {
        var sent = 0
        override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.of(1)
        override fun getSendIconRes(enable: Boolean): Int = 0
        override fun onSendClick() {
            sent++
        }
    }

    @Test
    fun theStateSetsTitleAndRedDotAndOnlyTheIconSends() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = SendButton(activity)
        button.onStateChange(StatefulData(Variant.ofMap(
            StatefulViewModel.PROP_DATA to mapOf("enable" to false, "red_dot" to false),
        )))
        assertFalse(button.findViewById<View>(R.id.chatSendTitle).isEnabled)
        assertEquals(View.GONE, button.findViewById<View>(R.id.chatSendTitleRedDot).visibility)

        // onClick is called directly, so no view's enabled flag stops it; only the icon's click
        // counts as a send, even with enable off.
        button.onClick(button.findViewById(R.id.chatSendTitle))
        button.onClick(button.findViewById(R.id.chatSendIcon))
        assertEquals(1, button.sent)
    }
}
