/*
 * Sets the shared contract for member rows bound to a stateful view model. Data comes in through
 * the two VMProperty callbacks: a user-info change stores a copy and redraws through bindUserInfo,
 * and an action change goes to updateActions. The two default setters send an index or a map to
 * the view model under the same event id. When no view model is attached, they only log.
 */
package com.tencent.wemeet.module.member.view.itemview

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

interface MemberUserInfoView : MVVMView<StatefulViewModel> {

    var userInfo: Variant.Map?

    fun bindUserInfo(userInfo: Variant.Map)

    fun updateActions(actions: Variant.List)

    fun setUserIndexValue(value: Variant.Primitive) {
        // This guard keeps getViewModel from being called while detached; the value is then
        // dropped.
        if (!isViewModelAttached()) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid viewModel", null, "unknown_file", "unknown_method", 0)
            return
        }
        getViewModel().handle(1028610554, value)
    }

    fun setUserInfoMap(map: Variant.Map) {
        if (!isViewModelAttached()) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid viewModel", null, "unknown_file", "unknown_method", 0)
            return
        }
        getViewModel().handle(1028610554, map)
    }

    @VMProperty(name = 524405160)
    fun onUserInfoChanged(userInfo: Variant.Map) {
        // The copy is stored first, and only then is the incoming map rendered.
        this.userInfo = userInfo.copy()
        bindUserInfo(userInfo)
    }

    @VMProperty(name = 1048536060)
    fun onUserActionChanged(actions: Variant.List) {
        updateActions(actions)
    }
}
