package com.tencent.wemeet.module.schedulemeeting.view

/** Action ids of the meeting-details view model (type 592849199) that MeetingInfoRefactorView sends. */
object MeetingInfoViewModel {
    /**
     * Starts the query of a meeting by its conference id. The view model answers with a state of
     * this action, and the page then asks for the item itself (153876684) with that data.
     */
    const val ACTION_QUERY_MEETING_ITEM_BY_CONFERENCE_ID_INIT = 361142971

    /** Joins by phone; the same id the private-meeting page's call-in button sends. */
    const val ACTION_CALL_IN_MEETING = 210205233

    /** A tapped row of the more-actions sheet, sent with the row's item (as the private-meeting page does). */
    const val ACTION_MORE_ACTION_ITEM = 433900027
}
