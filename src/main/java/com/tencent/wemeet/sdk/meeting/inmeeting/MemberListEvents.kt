package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle

/**
 * Asks the member panel to open: on its hands-up list when [isHandup], on the invite list when
 * [isInvite], with the route's [params].
 */
class MemberListShowEvent @JvmOverloads constructor(
    val isHandup: Boolean,
    val isInvite: Boolean,
    val params: Bundle? = null,
)

/**
 * Asks the member panel (the hands-up one when [isHandup]) to close.
 */
class MemberListDismissEvent(val isHandup: Boolean)

/** Opens the list of members who may be made host, with the route's params. */
class SpecifiedHostListShowEvent(val params: Bundle?)

/** Closes the list of members who may be made host. */
class SpecifiedHostListCloseEvent(val params: Bundle?)
