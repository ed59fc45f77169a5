/*
 * Supplies the alert dialogs a StatefulViewModel asks for by handing the held context, the params
 * and the action listener to PrivacyDialogFactory.build.
 */
package com.tencent.wemeet.sdk.privacy

import android.content.Context
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

internal class PrivacyAlertHandler(ctx: Context) : StatefulViewModel.UIAlertHandler {
    private val context = ctx

    override fun onBuild(param: Variant.Map, listener: StatefulViewModel.UIActionListener): StatefulViewModel.IAlertDialog {
        return PrivacyDialogFactory.build(this.context, param, listener)
    }
}
