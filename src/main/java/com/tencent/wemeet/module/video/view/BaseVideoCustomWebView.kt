/*
 * Web view for a video grid tile that shows a user's page. updateRouterParams copies the URL, open
 * app id, extension id and open app type from a grid user info map into a nested router_params
 * map, hands it to the view model, then loads the URL.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.components.webcore.view.InMeetingInnerBrowserView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

@WemeetModule(name = "video")
open class BaseVideoCustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : InMeetingInnerBrowserView(context, attrs) {

    fun updateRouterParams(info: Variant.Map) {
        val url = info.getString("GridVideoUserListFields_kStringUserInfoWebUrl")
        val openAppId = info.getString("GridVideoUserListFields_kStringUserInfoOpenAppId")
        val extensionId = info.getString("GridVideoUserListFields_kStringUserInfoExtensionId")
        val openAppType = info.getInt("GridVideoUserListFields_kIntegerUserInfoOpenAppType")
        val map = Variant.CREATOR.ofMap().apply {
            set("router_params", Variant.CREATOR.ofMap().apply {
                set("url", url)
                set("open_app_id", openAppId)
                set("app_type", openAppType)
                set("extension_id", extensionId)
            })
        }
        // The router parameters reach the view model before the page load starts.
        viewModel.setUpdateRouterParams(map.variant)
        loadPageUrl(url)
    }
}
