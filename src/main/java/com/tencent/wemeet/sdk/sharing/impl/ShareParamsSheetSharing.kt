/*
 * Sends the page's link to WeWork as a media link and maps WeWork's three answers onto this
 * sharing's callbacks. launch copies the sharing params into the link and passes params.scene
 * along with it.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import com.tencent.wework.api.model.WWMediaLink
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing

/**
 * Shares the page's link into WeWork; WeWork's answer becomes this sharing's success, cancel or
 * error.
 */
class ShareParamsSheetSharing(private val params: SharingParams) : WebpageSharing() {

    override fun launch(activity: Activity) {
        val link = WWMediaLink().apply {
            webpageUrl = params.url
            title = params.title
            description = params.summary
            // Only the thumb's url goes into the link, so a thumb given as a local path or as
            // bytes is not sent.
            thumbUrl = params.thumb.url
            appPkg = params.packageName
            appName = params.appName
        }
        WeworkSdk.sendMessage(link, object : WeworkSdk.SendCallback {
            override fun onSuccess() {
                getOnSuccess()?.invoke()
            }

            // A failure without a code counts as a cancel here, whereas MainServiceConnection
            // reports it as an error with code 1.
            override fun onFailure(message: String) {
                getOnCancel()?.invoke()
            }

            override fun onError(code: Int, message: String) {
                getOnError()?.invoke(SharingException(this@ShareParamsSheetSharing, code, message))
            }
        }, params.scene)
    }

    override fun isAppInstalled(context: Context) = WeworkSdk.isWeworkInstalled
}
