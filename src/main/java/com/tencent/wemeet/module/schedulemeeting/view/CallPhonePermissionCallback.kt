/*
 * Supplies the call-phone permission flow with its permission name, dialog texts and statistics
 * hooks. Dialog strings are read from the owning MeetingInfoRefactorView's activity, so that
 * activity must be available when texts are requested. The grant path records the grant under
 * requestKey. The deny path and the later dialog-action path report only statistics, each tagged
 * with permission "phone".
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.permissionutils.PermissionCallback
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.PermissionRecord
import kotlin.collections.mapOf

/**
 * Every callback here either returns a fixed answer or records statistics; only onGranted changes
 * persisted state, through PermissionRecord.
 */
class CallPhonePermissionCallback(

    // 表示 CallPhonePermissionCallback 对应的会议信息新页面的视图对象。
    private val view: MeetingInfoRefactorView,

    // 表示当前权限请求所对应的 KEY。
    private val requestKey: String

) : PermissionCallback {

    override fun permissionName(): String {
        // 请求拨打电话权限。
        return "android.permission.CALL_PHONE"
    }

    /**
     * A fixed false; the rationale is never forced from this side.
     */
    override fun forceShowRationale(): Boolean = false

    /**
     * A fixed false for every request handled by this callback.
     */
    override fun allowedUserRepeat(): Boolean = false

    /**
     * Ignores the flag, so this object keeps no rationale state.
     */
    override fun setShowRationale(show: Boolean) {}

    override fun getPermissionDialogText(type: Int): String? {
        // Only types 0, 3 and 4 map to text. Any other type, such as 1 or 2, returns null.
        return when (type) {
            0 -> {
                // 前往设置开启电话权限的提示标题。
                view.activity.getString(R.string.tmsdk_alert_title_to_phone_permission_settings)
            }
            3 -> {
                // 前往设置开启电话权限的提示内容。
                view.activity.getString(R.string.tmsdk_alert_content_to_phone_permission_settings)
            }
            // The rationale string is formatted with the app name, so its resource must take one
            // format argument.
            4 -> {
                // 以当前应用名称填充电话权限申请说明。
                view.activity.getString(
                    R.string.tmsdk_permission_call_phone_rationale,
                    AppNameHelper.getAppName(view.activity)
                )
            }
            else -> null
        }
    }

    /**
     * The grant is keyed by the constructor's requestKey, not by the permission argument.
     */
    override fun onGranted(permission: String) {
        // 按 requestKey 记录权限已被允许。
        PermissionRecord.onPermissionAllowed(requestKey)

        // 记录统计信息。
        Statistics.stat("request_permission_aways_allow", mapOf("permission" to "phone"))
    }

    /**
     * One of two events is chosen by whether the system still allows asking again.
     */
    override fun onDenied(permission: String, canRequestAgain: Boolean) {
        if (canRequestAgain) {
            Statistics.stat("request_permission_deny_ask_again", mapOf("permission" to "phone"))
        } else {
            Statistics.stat("request_permission_deny_not_ask_again", mapOf("permission" to "phone"))
        }
    }

    override fun onPermissionResult(action: Int) {
        // action 为 0 时记录前往设置，为 1 时记录拒绝且不再询问。
        when (action) {
            0 -> {
                Statistics.stat("request_permission_confirm_to_settings", mapOf("permission" to "phone"))
            }
            // This logs the same event name as the not-ask-again branch of onDenied. Any action
            // other than 0 or 1 records nothing.
            1 -> {
                Statistics.stat("request_permission_deny_not_ask_again", mapOf("permission" to "phone"))
            }
        }
    }

}
