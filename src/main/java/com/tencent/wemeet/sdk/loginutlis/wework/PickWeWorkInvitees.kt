package com.tencent.wemeet.sdk.loginutlis.wework

import com.tencent.wemeet.sdk.auth.LoginProcessorRegistry
import com.tencent.wemeet.sdk.auth.impl.AuthCallback
import com.tencent.wemeet.sdk.auth.impl.WeworkLoginManager
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.loginutlis.LoginFlow

/**
 * Opens WeWork's contact picker with the contacts already chosen; the picked ones go to [bridge].
 * [extra] is the meeting id, [routerType] the scene the picker is opened from. Where WeWork can't be
 * used the flow ends given up.
 */
fun LoginFlow.Flow.pickWeWorkInvitees(
    sessionKey: String,
    openUserId: String,
    selectedOpenIds: List<String>,
    bridge: AuthCallback,
    extra: String,
    routerType: Int,
    callback: (AuthCodeParams?) -> Unit
) {
    val wework = LoginProcessorRegistry.processors["WW"] as? WeworkLoginManager
    if (wework == null || !wework.isEnabled()) {
        cancel?.invoke()
        return
    }
    wework.pickContact(sessionKey, openUserId, ArrayList(selectedOpenIds), false, extra, routerType, bridge)
    callback(null)
}
