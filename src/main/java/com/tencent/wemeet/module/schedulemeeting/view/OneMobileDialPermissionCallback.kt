/*
 * Configures a request for the call-phone permission: one ask with no repeat and no forced
 * rationale, dialog texts drawn from the activity's strings, and a direct call of the dial string
 * once granted. Denial, the rationale answer and the settings result are only logged.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Intent
import android.net.Uri
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.permissionutils.PermissionCallback
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The phone permission for joining by phone in one tap: once granted, the dial string (number and
 * meeting code) is called.
 */
class OneMobileDialPermissionCallback(
    private val view: WeChatPrivateMeetView,
    private val dialStr: String
) : PermissionCallback {

    override fun permissionName(): String = "android.permission.CALL_PHONE"

    override fun allowedUserRepeat(): Boolean = false

    override fun forceShowRationale(): Boolean = false

    override fun getPermissionDialogText(index: Int): String? {
        val activity = view.getActivity()
        // Only indices 0, 3 and 4 have a text; any other index gets null.
        return when (index) {
            0 -> activity.getString(R.string.tmsdk_alert_title_to_phone_permission_settings)
            3 -> activity.getString(R.string.tmsdk_alert_content_to_phone_permission_settings)
            // The rationale string is formatted with the app's display name.
            4 -> activity.getString(R.string.tmsdk_permission_call_phone_rationale, AppNameHelper.getAppName(activity))
            else -> null
        }
    }

    override fun setShowRationale(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "call phone rationale accepted=$show", null, "unknown_file", "unknown_method", 0)
    }

    override fun onPermissionResult(result: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "call phone settings result=$result", null, "unknown_file", "unknown_method", 0)
    }

    override fun onGranted(permission: String) {
        // ACTION_CALL dials at once rather than opening the dialer; Uri.encode escapes characters
        // such as '#' that would otherwise end the number part of the tel URI.
        view.getActivity().startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(dialStr))))
    }

    override fun onDenied(permission: String, shouldGuide: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "call phone denied, guide=$shouldGuide", null, "unknown_file", "unknown_method", 0)
    }
}
