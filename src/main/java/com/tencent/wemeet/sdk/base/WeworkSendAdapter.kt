/*
 * Forwards the held message and callback to WeworkSdk.backend.send once a WeworkType is chosen;
 * nothing happens when none is installed.
 */
package com.tencent.wemeet.sdk.base

import com.tencent.wework.api.model.BaseMessage

internal class WeworkSendAdapter(
    private val message: BaseMessage,
    private val callback: WeworkSdk.SendCallback?
): WeworkSdk.TypeSelectCallback {
    override fun onNoneInstalled() {
    }

    override fun onTypeSelected(type: WeworkSdk.WeworkType) {
        WeworkSdk.backend.send(message, type, callback)
    }
}
