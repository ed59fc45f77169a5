package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle

/**
 * Asks the member panel to open: on its first list (tab 1) when [firstListTarget], on its second
 * (tab 2, the invite list) when [secondListTarget], with the route's [params].
 */
class MemberListShowEvent @JvmOverloads constructor(
    private val firstListTarget: Boolean,
    private val secondListTarget: Boolean,
    private val params: Bundle? = null,
) {
    fun isFirstListTarget() = firstListTarget

    fun isSecondListTarget() = secondListTarget

    fun extras() = params
}

/**
 * Asks the member panel (the webinar members sheet when [webinar]) to close.
 */
class MemberListDismissEvent(private val webinar: Boolean) {
    fun isWebinar() = webinar
}

/** Opens the member panel, or the webinar members sheet when [webinar]. */
class ShowUserOrWebinarListEvent(private val webinar: Boolean) {
    fun isWebinar() = webinar
}

/** Opens the list of members who may be made host, with the route's params. */
class SpecifiedHostListShowEvent(val params: Bundle?) {
    fun extras() = params
}

/** Closes the list of members who may be made host. */
class SpecifiedHostListCloseEvent(val params: Bundle?)
