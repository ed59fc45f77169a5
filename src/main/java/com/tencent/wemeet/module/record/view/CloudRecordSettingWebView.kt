/*
 * Browser screen for cloud recording settings that trims its header and hands its startup data to
 * a plugin. The header hides the refresh button and turns the close button into a back arrow that
 * calls the activity's back handling. resetHeaderState applies the same changes again after the
 * base reset. Once the view model is attached, the view sends two external actions to
 * "CloudRecordSettingPlugin", and the second carries the id, url and from extras of the launching
 * intent.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "record")
class CloudRecordSettingWebView(context: Context, attrs: AttributeSet) :
    GestureBrowserView(context, attrs) {

    override fun initHeaderViews() {
        super.initHeaderViews()
        webViewHeaderView.let {
            it.setRefreshBtnVisible(false)// 隐藏刷新按钮
            it.setCloseBtnImageRes(R.drawable.tmsdk_back_normal)
            it.setCloseBtnClickListener(::onCloseClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        activity.onBackPressed()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "cloud record extras, ${activity.intent.extras}", null, "unknown_file", "unknown_method", 0)
        handleExternalAction(
            "CloudRecordSettingPlugin",
            28
        )
        handleExternalAction(
            "CloudRecordSettingPlugin",
            17,
            Variant.ofMap(
                "id" to (activity.intent.extras?.getString("id") ?: ""),
                "url" to (activity.intent.extras?.getString("url") ?: ""),
                "from" to (activity.intent.extras?.getString("from") ?: "")
            )
        )
    }

    override fun resetHeaderState() {
        super.resetHeaderState()
        webViewHeaderView.let {
            it.setRefreshBtnVisible(false)
            it.setCloseBtnImageRes(R.drawable.tmsdk_back_normal)
        }
    }

    companion object
}
