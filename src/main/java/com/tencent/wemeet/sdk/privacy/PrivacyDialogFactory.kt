package com.tencent.wemeet.sdk.privacy

import android.content.Context
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Builds the privacy dialog that a view model raises. Agreeing answers the core with action 2 and
 * declining with 0, the positive and negative answers of the app's other alerts.
 */
internal object PrivacyDialogFactory {
    fun build(
        context: Context,
        param: Variant.Map,
        listener: StatefulViewModel.UIActionListener
    ): StatefulViewModel.IAlertDialog {
        val dialog = PrivacyDialog(context)
        dialog.positiveCallback { listener.onAction(2, Variant.empty()) }
        dialog.negativeCallback { listener.onAction(0, Variant.empty()) }
        if (param.has("title")) dialog.title(param.getString("title"))
        return object : StatefulViewModel.IAlertDialog {
            override fun update(params: Variant) {
                if (params.asMap().has("title")) dialog.title(params.asMap().getString("title"))
            }

            override fun show() = dialog.show()

            override fun dismiss() = dialog.dismiss()
        }
    }
}
