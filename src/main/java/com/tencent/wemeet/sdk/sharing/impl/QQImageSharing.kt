package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.os.Bundle
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.QQSdk
import com.tencent.wemeet.sdk.sharing.SharingParams

/**
 * Shares a local image (params.path) to a QQ chat; QQ's answer reaches the callbacks as
 * [QqSharing]'s does. Without QQ, the error's cancel code names the missing app.
 */
class QQImageSharing(private val params: SharingParams) : QqSharing(params) {

    override val cancelCode = R.string.tmsdk_qq_not_installed

    override fun launch(activity: Activity) {
        val bundle = Bundle().apply {
            // 5: an image-only share, read from the local file.
            putInt("req_type", 5)
            putString("imageLocalUrl", params.path)
            putString("appName", params.appName)
        }
        QQSdk.tencent.shareToQQ(activity, bundle, createListener())
    }
}
