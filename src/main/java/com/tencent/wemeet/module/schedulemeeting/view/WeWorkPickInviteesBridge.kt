package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.auth.impl.AuthCallback
import com.tencent.wemeet.sdk.event.ToInviteUserListFinalEvent
import org.greenrobot.eventbus.EventBus

/**
 * Takes the contacts picked in WeWork: they replace the chosen open ids of the hosts (user type 1)
 * or members, and go to the form as the invitee list of that user type. An empty pick changes
 * nothing.
 */
internal class WeWorkPickInviteesBridge(
    private val selectedOpenIds: ArrayList<String>,
    private val userType: Int,
    view: ScheduleRefactorView
) : AuthCallback {
    override fun onContactsSelected(type: Int, contactList: List<Pair<String, String>>, selectedTicket: String) {
        if (contactList.isEmpty()) {
            return
        }
        selectedOpenIds.clear()
        val list = Variant.newList()
        for ((openUserId, name) in contactList) {
            list.add(Variant.ofMap("open_userid" to openUserId, "name" to name, "selected_ticket" to selectedTicket))
            selectedOpenIds.add(openUserId)
        }
        EventBus.getDefault().post(ToInviteUserListFinalEvent(userType, list))
    }
}
