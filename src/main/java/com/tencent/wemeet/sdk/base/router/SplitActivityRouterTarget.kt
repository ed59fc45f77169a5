/*
 * Routes a push for an Activity class either into an already open parent Activity or as an
 * ordinary Activity push. onPush first checks split-layout support in both SplitWindowManager and
 * DeviceUtil. If either check fails, or if no single parent is found, the push is retargeted to
 * RouterActivityTarget(clazz) and sent through WeMeetRouterNavigator.navigatePush. When split
 * layout is supported, pushActivityBasedRouterTargetByName looks up the parent among
 * ActivityTracker's activities and pushes onto it. Pops are always retargeted the same way and
 * sent through navigatePop.
 */
package com.tencent.wemeet.sdk.base.router

import android.app.Activity
import com.tencent.wemeet.sdk.appcommon.modularization.CustomRouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterNavigator
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

class SplitActivityRouterTarget(
    private val parentActivity: String,
    private val clazz: Class<out Activity>
) : CustomRouterTarget() {

    override suspend fun onPush(push: RouterNavigator.NavigatorPush) {
        if (!SplitWindowManager.isSplitSupportedOnExpanded() || !DeviceUtil.supportsSplitLayout()) {
            // 不支持 Split 场景，直接 push Activity
            WeMeetRouterNavigator.navigatePush(push.copy(target = RouterActivityTarget(clazz)))
            return
        }
        // 支持 Split 场景，尝试在已有的父 Activity 上 push
        val isPushSuccess = pushActivityBasedRouterTargetByName(push)
        // 未能夸 Activity push，使用 Push Activity 方式
        if (!isPushSuccess) {
            WeMeetRouterNavigator.navigatePush(push.copy(target = RouterActivityTarget(clazz)))
        }
    }

    override suspend fun onPop(pop: RouterNavigator.NavigatorPop) {
        // TODO 暂未支持跨 Activity pop
        WeMeetRouterNavigator.navigatePop(pop.copy(target = RouterActivityTarget(clazz)))
    }

    private suspend fun pushActivityBasedRouterTargetByName(
        push: RouterNavigator.NavigatorPush
    ): Boolean {
        // Matches on the activity's localClassName, so parentActivity has to be given in that form
        // for any match to occur.
        val activityRecord = ActivityTracker
            .allActivities
            .filter {
                it.activity.localClassName == parentActivity
            }.run {
                // More than one matching activity is ambiguous, so nothing is pushed then.
                if (size > 1) null else firstOrNull()?.activity
            }
        // Returning false makes onPush fall back to a plain Activity push.
        if (activityRecord != null) {
            WeMeetRouterNavigator.push(activityRecord, push.copy(target = RouterActivityTarget(clazz)))
            return true
        }
        return false
    }
}
