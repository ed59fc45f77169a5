/*
 * Handles the outcome of a contacts permission request for DevicePlugin. When the activity reports
 * the permission as skipped, it opens the system contact picker. It reports bizCode 0 through the
 * plugin's handleExternalAction only if no activity can handle that pick. onPermissionResult
 * always reports bizCode 1, whatever the granted flag.
 */
package com.tencent.wemeet.components.webcore.plugin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.ContactsContract

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ContactPermissionCallback internal constructor(
    private val activity: BaseActivity,
    private val plugin: DeviceWebPlugin
) : BaseActivity.PermissionCallback {
    override fun onPermissionSkipped(permission: String) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = ContactsContract.Contacts.CONTENT_TYPE
        try {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "startActivityForResult to get contacts", null, "unknown_file", "unknown_method", 0)
            // The picked contact is delivered to the activity's onActivityResult under request
            // code 10005, not to this class.
            activity.startActivityForResult(intent, 10005)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            plugin.handleExternalAction(
                "DevicePlugin",
                ViewModelDefine.WebviewExternalCall_kOpenAddressBookResp,
                Variant.ofMap("bizCode" to 0)
            )
        }
    }

    override fun onPermissionResult(permission: String, granted: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "save current board permission onDenied", null, "unknown_file", "unknown_method", 0)
        plugin.handleExternalAction(
            "DevicePlugin",
            ViewModelDefine.WebviewExternalCall_kOpenAddressBookResp,
            Variant.ofMap("bizCode" to 1)
        )
    }
}
