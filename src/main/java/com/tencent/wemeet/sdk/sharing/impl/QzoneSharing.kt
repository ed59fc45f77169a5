/*
 * Shares a link to Qzone through the QQ SDK. launch builds the share Bundle from SharingParams and
 * passes it with the parent's listener, and the install check asks the QQ SDK whether QQ is
 * installed.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.base.QQSdk
import com.tencent.wemeet.sdk.sharing.SharingParams

internal class QzoneSharing(private val params: SharingParams) : QqSharing(params) {

    override fun launch(activity: Activity) {
        val bundle = Bundle().apply {
            putInt("req_type", 1)
            putString("title", params.title)
            putString("summary", params.summary)
            putString("targetUrl", params.url)
            putString("appName", params.appName)
            // imageUrl is added only when the thumb url is non-null and not blank; otherwise the
            // key is left out of the Bundle.
            params.thumb.url?.let {
                if (it.isNotBlank()) {
                    putStringArrayList("imageUrl", arrayListOf(it))
                }
            }
        }

        // The result is delivered to the listener from the inherited createListener.
        QQSdk.tencent.shareToQzone(activity, bundle, createListener())
    }

    override fun isAppInstalled(context: Context) = QQSdk.tencent.isQQInstalled(context)
}
