package com.tencent.wemeet.module.invite.activity

import com.tencent.wemeet.module.invite.view.PSTNGuideView
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import kotlinx.coroutines.launch

/**
 * Each guide callback starts a coroutine in the view's viewModelScope and returns at once, leaving
 * the work to the view's matching handle method.
 */
class PstnGuideListener(private val view: PSTNDialInviteDialView) : PSTNGuideView.GuideCallback {
    override fun onGuideButtonClick() {
        view.viewModelScope.launch { view.handleGuideButtonClick() }
    }

    override fun onRetryButtonClick() {
        view.viewModelScope.launch { view.handleRetryButtonClick() }
    }
}
