/*
 * Hands the guide popup's confirm action to the cooperation view, running its confirm handler in a
 * coroutine on that view's viewModelScope.
 */
package com.tencent.wemeet.module.appbox.view

import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import kotlinx.coroutines.launch

class GuideConfirmListener internal constructor(
    private val cooperationView: ThirdAppCooperationView
) : ActionCallback {
    override fun onAction() {
        cooperationView.viewModelScope.launch {
            cooperationView.onConfirmBtnClick()
        }
    }
}
