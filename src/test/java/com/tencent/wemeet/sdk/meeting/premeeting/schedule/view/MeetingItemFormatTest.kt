/*
 * Checks MeetingItemFormat's splitting of a "yyyy-MM-dd HH:mm:ss" value into a clock part and a
 * month/day part, including a value that has no clock part.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingItemFormatTest {

    @Test
    fun timeIsTheClockPartOfTheItemTime() {
        assertEquals("09:30", MeetingItemFormat.formatTime("2026-12-15 09:30:00").toString())
        // A value without a clock part has nothing to show.
        assertEquals("", MeetingItemFormat.formatTime("2026-12-15").toString())
    }

    @Test
    fun dateOfALeapDayIsThatDay() {
        // The month and day come out as two digits each with a slash, even for the 29th of
        // February.
        assertEquals("02/29", MeetingItemFormat.formatDate("2024-02-29 09:30:00").toString())
    }
}
