/*
 * Turns share-sheet taps into core actions and core answers into platform sharings. Most actions
 * go through send, which adds the current share_from text, the chosen app's label and package, and
 * any receivers. shareToApp instead remembers the request in pending and sends the integer from.
 * When the core sets the sharing prop, onSharing takes that pending request and builds the sharing
 * parameters from the core's map. It then picks the sharing class by share type and file path.
 */
package com.tencent.wemeet.module.invite.viewmodel

import android.app.Activity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.FileShareSender
import com.tencent.wemeet.sdk.sharing.impl.QqSharing
import com.tencent.wemeet.sdk.sharing.impl.QzoneSharing
import com.tencent.wemeet.sdk.sharing.impl.ShareParamsSheetSharing
import com.tencent.wemeet.sdk.sharing.impl.WeChatAppSharing
import com.tencent.wemeet.sdk.sharing.impl.WeChatFileSharing
import com.tencent.wemeet.sdk.sharing.impl.WeWorkFileSharing
import com.tencent.wemeet.sdk.sharing.impl.ShareSheetSharing
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.webview.NavigationItem

/**
 * The invite module's sharing view model, made by the share sheets themselves (the legacy form:
 * no view mapping builds it). Every sheet action goes to the core as one action carrying the
 * meeting item, the source (share_from) and the app picked in the sheet; the core answers a share
 * with the sharing's contents (prop [PROP_SHARING]), from which the sharing for the asked type is
 * made and handed to the caller's [ShareCallback].
 */
class AfterScheduleViewModel(private val activity: Activity?, val from: Int) :
    LocalStatefulViewModel(ModuleRuntimeRegistry.getOrThrow("invite"), TYPE) {

    /**
     * Gets the built sharing and whether the core marked it as in-meeting. It is called at most
     * once per request, since the request is cleared before the call.
     */
    fun interface ShareCallback {
        fun onSharingCreate(sharing: WebpageSharing, inMeeting: Boolean)
    }

    /**
     * Starts as the constructor's number in text. setShareFrom and setFrom both overwrite it, and
     * send reads it at each call, so the last setter before an action wins.
     */
    private var shareFrom = from.toString()
    private var receivers: Array<String>? = null
    private var selectedItem: NavigationItem? = null
    /**
     * Share type, source file path and callback of the one unanswered shareToApp request; null
     * when none waits.
     */
    private var pending: Triple<Int, String, ShareCallback>? = null

    init {
        bindProp(PROP_SHARING, MapPropChangedHandler { newValue, _ -> onSharing(newValue) })
        // The calendar permission handler needs an activity, so with a null activity that prop is
        // left unbound.
        activity?.let { bindProp(PROP_CALENDAR_PERMISSION, CalendarPermissionHandler(this, it)) }
    }

    fun setShareFrom(from: String) {
        shareFrom = from
    }

    fun setFrom(from: String) {
        shareFrom = from
    }

    fun setReceivers(receivers: Array<String>?) {
        this.receivers = receivers
    }

    fun setSelectedItem(item: NavigationItem) {
        selectedItem = item
    }

    fun setNavigationItem(item: NavigationItem) {
        selectedItem = item
    }

    fun sendMeetingItem(meetingItem: Variant.Map?) = send(ACTION_SEND_MEETING_ITEM, meetingItem)
    fun shareMeetingItem(meetingItem: Variant.Map?) = send(ACTION_SHARE_MEETING_ITEM, meetingItem)
    fun forwardMeetingItem(meetingItem: Variant.Map?) = send(ACTION_FORWARD_MEETING_ITEM, meetingItem)
    fun copyMeetingInfo(meetingItem: Variant.Map?) = send(ACTION_COPY_MEETING_INFO, meetingItem)
    fun shareMeetingInfo(meetingItem: Variant.Map?) = send(ACTION_SHARE_MEETING_INFO, meetingItem)
    fun exportMeetingItem(meetingItem: Variant.Map?) = send(ACTION_EXPORT_MEETING_ITEM, meetingItem)
    fun openWithSelectedApp(meetingItem: Variant.Map?) = send(ACTION_OPEN_WITH_APP, meetingItem)
    fun sendWithSelectedApp(meetingItem: Variant.Map?) = send(ACTION_SEND_WITH_APP, meetingItem)
    fun saveFileToLocal(meetingItem: Variant.Map?) = send(ACTION_SAVE_FILE, meetingItem)
    fun addToCalendar(meetingItem: Variant.Map?, type: String = "") = send(ACTION_ADD_TO_CALENDAR, meetingItem, type)
    fun sendEmail(meetingItem: Variant.Map?, type: String = "") = send(ACTION_SEND_EMAIL, meetingItem, type)
    fun sendSms(meetingItem: Variant.Map?, type: String = "") = send(ACTION_SEND_SMS, meetingItem, type)

    /**
     * Sends the action with no parameters, unlike send, so no share_from or meeting item goes with
     * it.
     */
    fun onSheetDismissed() = handle(ACTION_SHEET_DISMISSED)

    /**
     * Same as shareToApp, so it too replaces any unanswered request.
     */
    fun shareMeeting(shareType: Int, meetingItem: Variant.Map?, from: Int, callback: ShareCallback) =
        shareToApp(shareType, meetingItem, from, callback)

    /**
     * Asks the core for the sharing of [meetingItem] to the app of [shareType]; the callback gets
     * the sharing once the core answers. A later request replaces an unanswered one.
     */
    fun shareToApp(shareType: Int, meetingItem: Variant.Map?, from: Int, callback: ShareCallback) {
        // A missing src_file_path gives an empty path, which onSharing reads as a link share, not
        // a file share.
        val filePath = if (meetingItem != null && meetingItem.has("src_file_path")) meetingItem.getString("src_file_path") else ""
        pending = Triple(shareType, filePath, callback)
        // Uses the from argument, not shareFrom, and as a number rather than text.
        val params = Variant.ofMap("share_type" to shareType, "share_from" to from)
        meetingItem?.let { params["meeting_item"] = it.copy() }
        handle(ACTION_SHARE_TO_APP, params)
    }

    private fun send(action: Int, meetingItem: Variant.Map?, type: String = "") {
        val params = Variant.ofMap("share_from" to shareFrom, "type" to type)
        meetingItem?.let { params["meeting_item"] = it.copy() }
        selectedItem?.let { item ->
            params["app_name"] = item.label ?: ""
            params["package_name"] = item.subtitle ?: ""
        }
        receivers?.let { params["receivers"] = Variant.ofList(it.toList()) }
        handle(action, params)
    }

    private fun onSharing(info: Variant.Map) {
        // An answer with no waiting request is ignored. Clearing pending before the callback lets
        // the callback start a new request without it being wiped.
        val (shareType, filePath, callback) = pending ?: return
        pending = null
        val context = AppContextHolder.appContext
        // Optional keys fall back as follows: thumb_url to a null thumb address, message to empty
        // text and scene to 0.
        val params = SharingParams(
            info.getString("title"), info.getString("summary"), info.getString("url"),
            Thumb("share_thumb", 0, if (info.has("thumb_url")) info.getString("thumb_url") else null),
            context.packageName, context.applicationInfo.loadLabel(context.packageManager).toString(),
            message = if (info.has("message")) info.getString("message") else "",
            scene = if (info.has("scene")) info.getInt("scene") else 0,
            filePath = filePath
        )
        // A file (a chat's, share_from 25/26) goes as the file; a meeting as its link card.
        val sharing = when {
            // Order matters, since the file cases for 2 and 3 come before the plain ones. For
            // example, shareType 2 with filePath "/a.pdf" gives WeChatFileSharing, and with an
            // empty path WeChatAppSharing. Type 14 is a file send whatever the path, and an
            // unlisted type such as 5 falls to ShareSheetSharing.
            shareType == 14 -> FileShareSender(params)
            shareType == 2 && filePath.isNotEmpty() -> WeChatFileSharing(params)
            shareType == 3 && filePath.isNotEmpty() -> WeWorkFileSharing(params)
            shareType == 1 -> QqSharing(params)
            shareType == 4 -> QzoneSharing(params)
            shareType == 2 -> WeChatAppSharing(params)
            shareType == 3 -> ShareParamsSheetSharing(params)
            else -> ShareSheetSharing(params)
        }
        // in_meeting counts as false when the core leaves it out.
        callback.onSharingCreate(sharing, info.has("in_meeting") && info.getBoolean("in_meeting"))
    }

    companion object {
        // The core's ids of this view model are not in the tree: these are this build's.
        const val TYPE = 1
        const val PROP_SHARING = 1
        const val PROP_CALENDAR_PERMISSION = 2
        const val ACTION_SEND_MEETING_ITEM = 1
        const val ACTION_SHARE_MEETING_ITEM = 2
        const val ACTION_FORWARD_MEETING_ITEM = 3
        const val ACTION_COPY_MEETING_INFO = 4
        const val ACTION_SHARE_MEETING_INFO = 5
        const val ACTION_EXPORT_MEETING_ITEM = 6
        const val ACTION_OPEN_WITH_APP = 7
        const val ACTION_SEND_WITH_APP = 8
        const val ACTION_SAVE_FILE = 9
        const val ACTION_ADD_TO_CALENDAR = 10
        const val ACTION_SEND_EMAIL = 11
        const val ACTION_SEND_SMS = 12
        const val ACTION_SHEET_DISMISSED = 13
        const val ACTION_SHARE_TO_APP = 14
    }
}
