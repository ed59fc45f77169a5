package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar

import android.view.View

/**
 * A view of the member lists that reaches the members controller; by default it takes the one of
 * the nearest enclosing view that owns one.
 */
interface ControllerOwner {
    val controller: MembersController
        get() = generateSequence((this as View).parent) { it.parent }
            .filterIsInstance<ControllerOwner>()
            .first()
            .controller
}
