package com.tencent.wemeet.module.schedulemeeting.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The link in the pay-plan tip: a tap tells the model the tip was taken up (its close button
 * sends the same action with false).
 */
internal class PayPlanTipsSpan(private val view: ScheduleRefactorView) : ClickableSpan() {
    override fun onClick(widget: View) {
        view.viewModel.handle(509282587, Variant.ofBoolean(true))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
