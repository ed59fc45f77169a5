/*
 * Receives AuthCodeParams and passes its auth code to the view model of scheduleRefactorView. The
 * code is sent as a one-entry map Variant keyed auth_code under a fixed action id.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams

internal class SessionKeyExpiredHandler(private val scheduleRefactorView: ScheduleRefactorView) : (AuthCodeParams) -> Unit {
    override fun invoke(params: AuthCodeParams) {
        onAuthCodeReceived(params)
    }

    fun onAuthCodeReceived(params: AuthCodeParams) {
        scheduleRefactorView.viewModel.handle(
            106851524,
            Variant.ofMap(
                "auth_code" to params.getAuthCode()
            )
        )
    }
}
