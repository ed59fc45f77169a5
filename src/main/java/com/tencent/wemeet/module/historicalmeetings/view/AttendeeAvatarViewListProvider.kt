/*
 * Collects the six attendee avatar views from the title holder's binding into a new list each time
 * it is invoked.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.meeting.AvatarBorderView

internal class AttendeeAvatarViewListProvider(private val holder: HistoryMeetingInfoView.ViewHolderTitle) :
    (() -> ArrayList<AvatarBorderView>) {
    /**
     * Numbering here starts at attendeeViewList0, so a view's list position equals its suffix (0
     * through 5), unlike the app list provider, whose suffixes start at 1.
     */
    override fun invoke() = arrayListOf(holder.binding.attendeeViewList0,
                                        holder.binding.attendeeViewList1,
                                        holder.binding.attendeeViewList2,
                                        holder.binding.attendeeViewList3,
                                        holder.binding.attendeeViewList4,
                                        holder.binding.attendeeViewList5)
}
