/*
 * Shows a banner that explains a permission while the system prompt is up, then reports each
 * permission's outcome. After init() registers this object, the checker calls
 * onPermissionCheckerRequest, which adds a new PermissionNotifyView over the activity's content
 * and shows the tips for the first permission. It then calls onPermissionCheckerRequestResult,
 * which hides that banner under the same key and reports the results. notifyView is the one banner
 * the two calls share.
 */
package com.tencent.wemeet.sdk.privacy

import android.app.Activity
import android.content.pm.PackageManager
import android.view.ViewGroup
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.permissions.PermissionChecker
import com.tencent.wemeet.sdk.permissionutils.PermissionReport
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Holds the process-wide PermissionChecker.callback from its host's init() until dispose(). The
 * last init() wins, and dispose() clears the slot regardless of which instance set it.
 */
class PermissionNotifyCallback : PermissionChecker.PermissionCheckerCallback {

    fun init() {
        PermissionChecker.callback = this
    }

    fun dispose() {
        notifyView = null
        PermissionChecker.callback = null
    }

    override fun onPermissionCheckerRequest(activity: Activity?, permissions: Array<String>?) {
        val topActivity = activity ?: return
        val rootView = topActivity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) ?: return
        // A banner left from an earlier request is removed from its parent first, so this callback
        // keeps at most one on screen.
        notifyView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        val permissionNotifyView = PermissionNotifyView(topActivity)
        rootView.addView(permissionNotifyView)
        permissions?.firstOrNull()?.let { permission ->
            val tips = PrivacyDynamicResManager.getPermissionTips(permission)
            // The key is the tips title's hash, and the result callback rebuilds the same key to
            // hide it.
            permissionNotifyView.show(tips, tips.first.hashCode())
            // The banner is kept only when a permission was given; otherwise it stays added but
            // GONE.
            this.notifyView = permissionNotifyView
        }
    }

    override fun onPermissionCheckerRequestResult(
        activity: Activity?,
        permissions: Array<String>?,
        grantedResult: IntArray?
    ) {
        val firstPermission = permissions?.firstOrNull() ?: return
        val pair = PrivacyDynamicResManager.getPermissionTips(firstPermission)
        notifyView?.hide(pair.first.hashCode())
        notifyView = null
        if (permissions.isNotEmpty()) {
            for (index in permissions.indices) {
                // With a null grantedResult nothing is reported; otherwise results pair with
                // permissions by index, for example GRANTED gives "true" and DENIED gives "false".
                if (grantedResult != null && grantedResult[index] == PackageManager.PERMISSION_GRANTED) {
                    LoggerHolder.log(6, LogTag("UserListChattingFragment").name,
                        "the permission is ${permissions[index]} is granted", null, "unknown_file", "unknown_method", 0)
                    PermissionReport.reportPermission(permissions[index], "true")
                } else if (grantedResult != null) {
                    PermissionReport.reportPermission(permissions[index], "false")
                }
            }
        }
    }

    private var notifyView: PermissionNotifyView? = null
}
