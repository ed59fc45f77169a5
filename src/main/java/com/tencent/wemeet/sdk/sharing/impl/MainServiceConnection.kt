package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.WebpageSharing

/**
 * Hands WeWork's answer to a sent message on to the sharing's callbacks: a failure without a code
 * is reported with code 1, as the WeChat sharings report theirs.
 */
internal class MainServiceConnection(private val owner: WebpageSharing) : WeworkSdk.SendCallback {
    override fun onSuccess() {
        owner.getOnSuccess()?.invoke()
    }

    override fun onFailure(message: String) {
        owner.getOnError()?.invoke(SharingException(owner, 1, message))
    }

    override fun onError(code: Int, message: String) {
        owner.getOnError()?.invoke(SharingException(owner, code, message))
    }
}
