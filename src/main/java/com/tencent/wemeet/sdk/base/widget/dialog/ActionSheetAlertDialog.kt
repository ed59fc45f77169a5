/*
 * Wraps an action sheet so it can serve as a view-model alert dialog. Callers must call configure
 * first: it reads the labels from a parameter map, builds a fresh sheet bound to the given
 * activity, and wires each button to the UI action listener. Until then the sheet is null, and
 * show and dismiss do nothing. Both of those post their work to the main thread, so any thread may
 * call them. The update method cannot change a sheet once it is built.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.app.Activity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheet
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ActionSheetAlertDialog : StatefulViewModel.IAlertDialog {
    /**
     * Replaced by each configure call; only this class can assign it.
     */
    var actionSheet : ActionSheetInterface? = null
        private set

    override fun show() {
        // The safe call makes this a no-op when configure has not run yet.
        AppContextHolder.runOnMainThread { actionSheet?.show() }
    }

    override fun dismiss() {
        AppContextHolder.runOnMainThread { actionSheet?.dismiss() }
    }

    fun configure(
        param: Variant.Map,
        context: Activity,
        listener: StatefulViewModel.UIActionListener
    ): StatefulViewModel.IAlertDialog {
        // A missing key gives an empty label, and the isNotEmpty checks below then leave that
        // element out of the sheet.
        val negative = if (param.has("negative")) param.getString("negative") else ""
        val positive = if (param.has("positive")) param.getString("positive") else ""
        val neutral = if (param.has("neutral")) param.getString("neutral") else ""
        val positiveConfig =
            if (param.has("positive_config")) param.getString("positive_config") else ""
        val title =
            if (param.has("title")) param.getString("title") else ""
        val content =  if (param.has("content")) param.getString("content") else ""

        // Builds a new sheet on every configure, so the activity passed last owns the dialog.
        actionSheet = ActionSheet(context, false, false)
        if (negative.isNotEmpty()) {
            actionSheet?.addCancelButton(negative)
            // The negative callback hangs on the sheet's dismiss listener, not on the cancel
            // button, and is registered only when a negative label exists.
            actionSheet?.setOnDialogDismissListener { listener.onNegative() }
        }
        if (title.isNotEmpty()) {
            actionSheet?.setMainTitle(title)
        }
        if (positive.isNotEmpty()) {
            actionSheet?.let {
                it.addButton(
                    positive,
                    0,
                    positiveConfig == "button_important_normal",
                    R.id.alert_action_sheet_positive
                ) { _, _, _ ->
                    listener.onPositive()
                    // This is the wrapper's own dismiss, so closing after a positive click also
                    // runs on the main thread.
                    dismiss()
                }
            }
        }
        if (neutral.isNotEmpty()) {
            actionSheet?.let {
                it.addButton(
                    neutral,
                    0,
                    true,
                    R.id.alert_action_sheet_neutral
                ) { _, _, _ ->
                    listener.onNeutral()
                }
            }
        }
        actionSheet?.setOnButtonClickListener { _, _, _ -> }
        if (content.isNotEmpty()) {
            actionSheet?.setSecondaryTitle(content)
        }

        // Logs the built sheet's string form for tracing.
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            actionSheet.toString(),
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        return this
    }

    override fun update(params: Variant) {
        // The params are ignored; a changed dialog has to be built again through configure.
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "ActionSheetDialog not support update",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }
}
