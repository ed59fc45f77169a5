/*
 * Adapts GestureBrowserView to load the URL from the host activity's intent and restyle the header
 * on every title change. External callback 684 shows or hides the refresh button.
 */
package com.tencent.wemeet.module.roomscontroller.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.module.roomscontroller.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity

@WemeetModule(name = "rooms_controller")
class RoomsControllerWebView(context: Context, attrs: AttributeSet) : GestureBrowserView(context, attrs) {

    var mRefreshButtonVisible: Boolean = false

    override var rightBtnVisible: Boolean = false

    override fun loadUrlFromIntent() {
        // A missing "url" extra becomes an empty string, and that is assigned to loadingUrl.
        val url = getActivity().intent.getStringExtra("url") ?: ""
        loadingUrl = url
    }

    override fun onTitleChanged(title: String) {
        super.onTitleChanged(title)

        webViewHeaderView.apply {
            setCloseBtnClickListener(View.OnClickListener {
                this@RoomsControllerWebView.getActivity().finish()
            })
            // This hides the refresh button even after callback 684 has shown it, because
            // mRefreshButtonVisible is not read here.
            setRefreshBtnVisible(false)
            rightBtnVisible = false
            setCloseBtnImageRes(R.drawable.tmsdk_rooms_controller_icon_back)
        }
    }

    override fun interceptExternalCallback(index: Int, value: Variant.Map): Boolean {
        // Index 684 is consumed here: param.visible sets the refresh button and the method returns
        // true. All other indexes go to the superclass.
        if (index == 684) {
            Log.i("", "newValue:$value")
            mRefreshButtonVisible = value.get("param").asMap().get("visible").asBoolean()
            webViewHeaderView.setRefreshBtnVisible(mRefreshButtonVisible)
            return true
        }
        return super.interceptExternalCallback(index, value)
    }
}
