/*
 * Shows a background view while an alpha animation runs on the host-setting list, then resets the
 * list when the animation finishes. At the start, the background is made visible with its setting
 * drawable. At the end, it is hidden, the list's selected position is set to -1, further animation
 * is suppressed, and finally the list's view model gets an action. Repeats do nothing.
 */
package com.tencent.wemeet.module.member.view

import android.view.View
import android.view.animation.Animation
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class HostSettingAnimationListener(
    private val backgroundView: View,
    private val recyclerView: UserListHostSettingRecyclerView
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "exec alpha animation start", null, "unknown_file", "unknown_method", 0)
        }
        // The background is visible and styled only for as long as the animation runs.
        backgroundView.visibility = View.VISIBLE
        backgroundView.setBackgroundResource(R.drawable.tmsdk_wm_member_user_list_setting_bg)
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "exec alpha animation end", null, "unknown_file", "unknown_method", 0)
        }
        backgroundView.visibility = View.GONE
        // Passes -1, below any valid row index.
        UserListHostSettingRecyclerView.setSelectedPosition(recyclerView, -1)
        UserListHostSettingRecyclerView.setAnimationSuppressed(recyclerView, true)
        // The view model is notified last, after the selection and animation state of the list
        // have been reset.
        recyclerView.getViewModel().handle(193467974)
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
