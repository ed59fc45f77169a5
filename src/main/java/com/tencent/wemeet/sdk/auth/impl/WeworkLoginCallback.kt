/*
 * Routes the type chooser's result back into login: the selected client type goes to the owner's
 * loginWithType, and when no client is installed a toast says so.
 */
package com.tencent.wemeet.sdk.auth.impl

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.uikit.toast.ToastHelper

class WeworkLoginCallback(private val owner: WeworkLoginManager): WeworkSdk.TypeSelectCallback {
    override fun onTypeSelected(type: WeworkSdk.WeworkType) {
        owner.loginWithType(type)
    }

    override fun onNoneInstalled() {
        ToastHelper.makeText(AppContextHolder.application, R.string.tmsdk_wework_not_installed).show()
    }
}
