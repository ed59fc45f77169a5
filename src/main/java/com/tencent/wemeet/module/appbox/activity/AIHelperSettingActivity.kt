/*
 * Activity for the AI helper settings that also hosts bottom sheets and reacts to fragment routes
 * being pushed and popped. On each push or pop it first runs the base handling and then logs the
 * scheme. For the scope-dialog scheme it shows or hides the permission info sheet on this
 * activity. Any other scheme gets only the base handling and the log line.
 */
package com.tencent.wemeet.module.appbox.activity

import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.view.AiHelperPermissionInfoSheet
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class AIHelperSettingActivity(private val layoutRes: Int = R.layout.tmsdk_wm_appbox_activity_ai_helper_setting) :
    BaseActivity(),
    BaseBottomSheetFragment.BottomSheetHost {
    override fun getLayoutId(): Int = layoutRes
    fun self() = this@AIHelperSettingActivity
    override fun castActivity(): BaseActivity = self()
    override fun shouldSetDefaultOrientation() = true
    override fun shouldSetStatusBarColor() = false
    override fun shouldSetTransparentStatusBar() = true

    override fun pushFragmentRoute(params: FragmentRoute) {
        super.pushFragmentRoute(params)
        // This logs every pushed scheme at level 6 under the default tag, not just the one handled
        // below.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "push ===> ${params.scheme}", null, "unknown_file", "unknown_method", 0)
        when (params.scheme) {
            "wemeet://page/ai_helper_setting_scope_dialog" -> {
                // The sheet receives this route's params. It is removed only when a pop with the
                // same scheme reaches popFragmentRoute.
                AiHelperPermissionInfoSheet.show(this, params.params)
            }
        }
    }

    override fun popFragmentRoute(params: FragmentRoute) {
        super.popFragmentRoute(params)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "pop ===> ${params.scheme}", null, "unknown_file", "unknown_method", 0)
        when (params.scheme) {
            "wemeet://page/ai_helper_setting_scope_dialog" -> {
                AiHelperPermissionInfoSheet.hide(this)
            }
        }
    }
}
