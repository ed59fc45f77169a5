package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.tencent.wemeet.sdk.base.QQSdk
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing

/**
 * Shares a link to a QQ chat through the QQ app; QQ's answer (done, cancelled, failed) becomes
 * this sharing's success, cancel or error. QQ hands its answer back to the activity that shared,
 * so that activity keeps this sharing as its listener ([ResultActivity]).
 */
open class QqSharing(private val params: SharingParams) : WebpageSharing() {

    /** An activity that takes QQ's answer for the sharing it started. */
    interface ResultActivity {
        fun setIUListener(listener: QqSharing)
    }

    /** A browser view that takes QQ's answer for the page it shared. */
    interface IUListener : ResultActivity

    interface ListenerHost : ResultActivity

    override fun launch(activity: Activity) {
        val bundle = Bundle().apply {
            putInt("req_type", 1)
            putString("title", params.title)
            putString("summary", params.summary)
            putString("targetUrl", params.url)
            putString("appName", params.appName)
            params.thumb.url?.let {
                if (it.isNotBlank()) {
                    putString("imageUrl", it)
                }
            }
        }
        QQSdk.tencent.shareToQQ(activity, bundle, createListener())
    }

    override fun isAppInstalled(context: Context) = QQSdk.tencent.isQQInstalled(context)

    protected fun createListener(): IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            getOnSuccess()?.invoke()
        }

        override fun onError(error: UiError) {
            getOnError()?.invoke(SharingException(this@QqSharing, error.errorCode, error.errorMessage ?: ""))
        }

        override fun onCancel() {
            getOnCancel()?.invoke()
        }
    }
}
