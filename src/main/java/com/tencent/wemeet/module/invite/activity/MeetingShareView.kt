/*
 * Once its view model is attached, this layout reads the hosting activity's intent extras as a
 * Variant map and chooses one share sheet from the integer "share_from" code. Most codes build a
 * MeetingSharingActionSheet, give it a title and a share panel, and then call show() or another
 * final action on it. Other codes hand off to CallInviteBuilder, InviteActionSheet or
 * MeetingSummarySharingActionSheet. If the code is missing and no live share applies, or the code
 * is not handled, the hosting activity is finished.
 */
package com.tencent.wemeet.module.invite.activity

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.invite.factory.CallInviteBuilder
import com.tencent.wemeet.module.invite.view.InviteActionSheet
import com.tencent.wemeet.module.invite.view.MeetingSharingActionSheet
import com.tencent.wemeet.module.invite.view.MeetingSummarySharingActionSheet
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.toMap
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "invite")
class MeetingShareView : ConstraintLayout, MVVMView<StatefulViewModel>{

    companion object {
        /**
         * Sentinel used when the extras carry no integer share_from; only the first branch of the
         * dispatch matches it.
         */
        private const val unsetShareFrom = -1
    }

    /**
     * This is the only constructor, so the view can only be created with an AttributeSet, as
     * during layout inflation.
     */
    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    override val viewModelType: Int
        get() = 631894431

    override fun onViewModelAttached(vm: StatefulViewModel) {
        // The super call runs first, so the base attachment is done before any sheet is built.
        super.onViewModelAttached(vm)
        // With no intent extras this returns without showing anything and without finishing the
        // activity.
        val extras = this.getActivity().intent.extras?.toVariant() ?: return
        // Variant type 3 holds an integer
        val share_from: Int =
            if (extras["share_from"].type() == 3) extras["share_from"].asInteger().toInt() else unsetShareFrom
        LoggerHolder.log(6, LogTag.DEFAULT.name, "share from is ${share_from}", null, "unknown_file", "unknown_method", 0)
        // Worked example: share_from 14 goes to showMeetingLinkBoard with 14 passed through as the
        // sheet's from value.
        when (share_from) {
            unsetShareFrom -> {
                // A missing share_from can still show a live share sheet; the activity is finished
                // only when that attempt returns false.
                if (!tryShowLiveShareBoard(extras)) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "ignore this case", null, "unknown_file", "unknown_method", 0)
                    this.getActivity().finish()
                }
            }
            // Code 0 reads share_from again inside showTextShareBoard, so the sheet receives 0.
            0 -> showTextShareBoard(extras)
            // Codes 1 and 18 share the same builder but each passes its own code; codes 20 and 21
            // pass literals equal to their codes.
            1 -> showMeetingBoard(extras["meeting_item"].asMap(), 1)
            4 -> showCallInviteBoard(extras)
            7 -> showSummarySharingSheet(extras)
            25, 26 -> showDefaultBoard(extras, share_from)
            // Codes 12 and 13 differ only in the title string, and both pass 3 as from instead of
            // their own code.
            12 -> showTextBoard(resources.getString(R.string.tmsdk_invite_member_share_to), 3)
            13 -> showTextBoard(resources.getString(R.string.tmsdk_invite_member_share_to_select), 3)
            14 -> showMeetingLinkBoard(extras, share_from)
            15 -> showToMeetingBoard(extras, share_from)
            16 -> showReceiverPicker(extras, share_from)
            17 -> showMeetingInviteBoard(extras["meeting_item"].asMap(), share_from)
            18 -> showMeetingBoard(extras["meeting_item"].asMap(), share_from)
            20 -> showMeetingItemBoard(extras["meeting_item"].asMap(), 20)
            21 -> showMeetingSendBoard(extras["meeting_item"].asMap(), 21)
            22 -> showTitledBoard(extras, share_from)
            else -> {
                // Any unlisted code, for example 2 or 19, is logged and the activity is finished.
                LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid open share board type", null, "unknown_file", "unknown_method", 0)
                this.getActivity().finish()
            }
        }
    }

    /**
     * Title, landscape flag, centering flag and meeting item all come from the same extras map.
     * Actions are shown using this view's context before the title is set.
     */
    private fun showTextShareBoard(it: Variant.Map) {
        val text = it["title"].asString()
        val from = it["share_from"].asInt()
        val isLand = it["is_land"].asBoolean()
        val isCenter = it["is_center"].asBoolean()
        val meetingItem = it["meeting_item"].asMap()

        MeetingSharingActionSheet(this, meetingItem, isCenter, isLand, from).apply {
            this.showActions(this@MeetingShareView.context)
            this.setTitle(text)
        }.show()
    }

    /**
     * Returns true only when live_item is a map and presentation_type is 1. On false the caller
     * finishes the activity.
     */
    private fun tryShowLiveShareBoard(it: Variant.Map): Boolean {
        val liveItem = it["live_item"]
        // Variant type 7 holds a map
        if (liveItem.type() == 7 && it["presentation_type"].asInt() == 1) {
            val meetingItem = liveItem.asMap()

            // This overload takes two Booleans and a trailing true instead of an integer from; the
            // landscape flag is read from the live item itself.
            MeetingSharingActionSheet(
                this, meetingItem,
                false, meetingItem["is_land_screen"].asBoolean(), true
            ).show()
            return true
        }
        return false
    }

    private fun showCallInviteBoard(it: Variant.Map) {
        val activity = this.getActivity()
        // A host that is not an AppCompatActivity returns silently, leaving the activity open with
        // no sheet.
        if (activity !is AppCompatActivity) {
            return
        }
        // The extras are turned into a Bundle and then a plain Map, so callId and callback are
        // read as Strings. An absent key becomes an empty string.
        val extra = it.toBundle().toMap()
        val callId = if (extra.containsKey("callId")) extra["callId"] as String else ""
        val callback = if (extra.containsKey("callback")) extra["callback"] as String else ""
        CallInviteBuilder(activity)
            .setListener(MeetingShareCallback(callId, callback, activity, this@MeetingShareView))
            .start(extra)
    }

    /**
     * Each receivers entry is copied into a String array; an empty list yields an empty array. The
     * whole extras map is handed to the sheet as well.
     */
    private fun showReceiverPicker(it: Variant.Map, from: Int) {
        val variantList = it["receivers"].asList()
        val receivers = mutableListOf<String>()
        variantList.forEach {
            receivers.add(it.asString())
        }
        InviteActionSheet(this, it, receivers.toTypedArray(), from)
    }

    /**
     * The title comes from the extras' "title" key rather than from a string resource.
     */
    private fun showTitledBoard(it: Variant.Map, from: Int) {
        MeetingSharingActionSheet(this, it, from).apply {
            setTitle(it.getString("title"))
            showSharePanel(this@MeetingShareView.getActivity())
        }.show()
    }

    /**
     * This board ends with copyMeetingInfo() on the sheet instead of show().
     */
    private fun showToMeetingBoard(it: Variant.Map, from: Int) {
        MeetingSharingActionSheet(this, it, from).apply {
            setTitle(this@MeetingShareView.context.getString(R.string.tmsdk_invite_member_to_meeting))
            showSharePanel(this@MeetingShareView.getActivity())
        }.copyMeetingInfo()
    }

    /**
     * This board ends with addToCalendar() on the sheet instead of show().
     */
    private fun showMeetingLinkBoard(it: Variant.Map, from: Int) {
        MeetingSharingActionSheet(this, it, from).apply {
            setTitle(this@MeetingShareView.context.getString(R.string.tmsdk_invite_member_to_meeting))
            showSharePanel(this@MeetingShareView.getActivity())
        }.addToCalendar()
    }

    /**
     * showMeetingBoard, showMeetingItemBoard, showMeetingInviteBoard and showMeetingSendBoard run
     * identical steps and differ only in which codes call them.
     */
    private fun showMeetingBoard(meetingItem: Variant.Map, from: Int) {
        MeetingSharingActionSheet(this, meetingItem, from).apply {
            setTitle(this@MeetingShareView.context.getString(R.string.tmsdk_invite_member_to_meeting))
            showSharePanel(this@MeetingShareView.getActivity())
        }.show()
    }

    private fun showMeetingItemBoard(meetingItem: Variant.Map, from: Int) {
        MeetingSharingActionSheet(this, meetingItem, from).apply {
            setTitle(this@MeetingShareView.context.getString(R.string.tmsdk_invite_member_to_meeting))
            showSharePanel(this@MeetingShareView.getActivity())
        }.show()
    }

    private fun showMeetingInviteBoard(meetingItem: Variant.Map, from: Int) {
        MeetingSharingActionSheet(this, meetingItem, from).apply {
            setTitle(this@MeetingShareView.context.getString(R.string.tmsdk_invite_member_to_meeting))
            showSharePanel(this@MeetingShareView.getActivity())
        }.show()
    }

    /**
     * No meeting item is passed. The landscape flag comes from the current configuration when this
     * is called, so rotating later does not change it.
     */
    private fun showTextBoard(text: String, from: Int) {
        MeetingSharingActionSheet(
            this, null,
            false, context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE, from
        ).apply {
            this.showSharePanel(this@MeetingShareView.context)
            this.setTitle(text)
        }.show()
    }

    private fun showSummarySharingSheet(it: Variant.Map) {
        // Like codes 12 and 13, this passes a fixed 3 as from.
        MeetingSummarySharingActionSheet(this, it, 3).apply {
            setupSharePanel()
            this.setTitle(this@MeetingShareView.resources.getString(R.string.tmsdk_invite_member_share_to))
        }.show()
    }

    private fun showMeetingSendBoard(it: Variant.Map, from: Int) {
        MeetingSharingActionSheet(this, it, from).apply {
            setTitle(this@MeetingShareView.context.getString(R.string.tmsdk_invite_member_to_meeting))
            showSharePanel(this@MeetingShareView.getActivity())
        }.show()
    }

    /**
     * Used for codes 25 and 26: the header is hidden and initActions replaces the titled share
     * panel.
     */
    private fun showDefaultBoard(it: Variant.Map, from: Int) {
        MeetingSharingActionSheet(this, it, from).apply {
            hideHead()
            initActions()
        }.show()
    }
}
