/*
 * Handles the result of a toolbar permission request made with the given request map and action.
 * On a grant, it acts only if media was blocked or the room is joined. In that case it posts a
 * ToolbarPermissionEvent with the permission and action on the default EventBus, sends action 28
 * to the view model, and clears mediaBlocked. On a rationale, it clears mediaBlocked and sends the
 * rationale flag to the view model.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.event.ToolbarPermissionEvent
import com.tencent.wemeet.sdk.permissionutils.PermissionRequestCallback
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus

class ToolbarPermissionCallback(private val view: InMeetingToolbarModuleView, requestCode: Variant.Map, private val action: Int) :
    PermissionRequestCallback(view, requestCode, 27, 26) {

    override fun onGranted(permission: String) {

        LoggerHolder.log(6, LogTag.DEFAULT.name, "onGranted permission $permission", null, "unknown_file", "unknown_method", 0)
        // The log labels mediaBlocked and joined with other names.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mRequestingOpenMedia = ${view.mediaBlocked}, mMediaRoomJoined = ${view.joined}", null, "unknown_file", "unknown_method", 0)
        // If neither flag is set, the grant is only logged.
        if (view.mediaBlocked || view.joined) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onGranted granted=  ${view.activity.isPermissionGranted(permission)}", null, "unknown_file", "unknown_method", 0)

            EventBus.getDefault().post(ToolbarPermissionEvent(permission, action))
            view.viewModel.handle(28)
            view.mediaBlocked = false
        }
    }

    override fun onRationale(permission: String, shouldShowRationale: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "rationale permission $permission", null, "unknown_file", "unknown_method", 0)
        view.mediaBlocked = false
        // Both outcomes send action 28; only the rationale case adds a boolean argument.
        view.viewModel.handle(28, Variant.CREATOR.ofBoolean(shouldShowRationale))
    }
}
