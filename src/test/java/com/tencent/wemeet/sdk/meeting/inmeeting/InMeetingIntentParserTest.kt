/*
 * Checks InMeetingIntentParser.parseParams: the query of the intent's data URI comes back as a
 * string map with percent escapes decoded (123%20456%20789 reads 123 456 789), while a URI without
 * a query and an intent without data both give null.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InMeetingIntentParserTest {

    @Test
    fun theLinkQueryIsReadAndAPlainLinkGivesNothing() {
        val link = Intent().setData(Uri.parse("wemeet://page/inmeeting?meeting_code=123456789&formatted_meeting_code=123%20456%20789"))
        val params = InMeetingIntentParser.parseParams(link)!!
        assertEquals("123456789", params.getString("meeting_code"))
        assertEquals("123 456 789", params.getString("formatted_meeting_code"))

        assertNull(InMeetingIntentParser.parseParams(Intent().setData(Uri.parse("wemeet://page/inmeeting"))))
        assertNull(InMeetingIntentParser.parseParams(Intent()))
    }
}
