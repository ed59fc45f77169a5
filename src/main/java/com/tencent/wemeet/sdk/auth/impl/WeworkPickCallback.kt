/*
 * Carries a pending contact pick across the type chooser. It keeps every pickContact argument and,
 * once a type is selected, replays them unchanged through the owner's sendPickContact with that
 * type. When no client is installed it shows a toast instead.
 */
package com.tencent.wemeet.sdk.auth.impl

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.uikit.toast.ToastHelper

class WeworkPickCallback(
    private val owner: WeworkLoginManager,
    private val sessionKey: String,
    private val loginOpenUserId: String,
    private val selectedOpenIds: ArrayList<String>,
    private val isSaaS: Boolean,
    private val meetingId: String,
    private val callback: AuthCallback
): WeworkSdk.TypeSelectCallback {
    override fun onTypeSelected(type: WeworkSdk.WeworkType) {
        owner.sendPickContact(type, sessionKey, loginOpenUserId, selectedOpenIds, isSaaS, meetingId, callback)
    }

    override fun onNoneInstalled() {
        ToastHelper.makeText(AppContextHolder.application, R.string.tmsdk_wework_not_installed).show()
    }
}
