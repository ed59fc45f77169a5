/*
 * Wraps a bottom action sheet that shows a calendar-settings guide built from a view-model map.
 * Construction creates the sheet, then inflates and attaches the content view, so bindData can
 * fill in the title, body and button text afterwards. show and dismiss check whether the sheet is
 * visible before animating.
 */
package com.tencent.wemeet.module.settings.activity

import android.app.Activity
import android.view.View
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.CalendarSettingGuideBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

class CalendarSettingGuideActionSheet(
        context: Activity,
        view: MVVMView<StatefulViewModel>
) {

    /**
     * The double bang throws at construction if the factory returns null.
     */
    private val actionSheet: ActionSheetInterface =
            ActionSheetFactory.create(view, false)!!

    private val binding = CalendarSettingGuideBinding.bind(
            View.inflate(context, R.layout.tmsdk_calendar_setting_guide_action_sheet_view, null)
    ).also {
        actionSheet.setActionContentView(it.root, true, false)
    }

    fun bindData(variant: Variant.Map, onGoToSettingClick: () -> Unit) {
        val titleDesc: String = variant.getString("title_desc")
        val contentDesc: String = variant.getString("content_desc")
        val buttonDesc: String = variant.getString("button_desc")
        binding.title.text = titleDesc
        binding.contentTv.text = contentDesc
        binding.goToSettingButton.text = buttonDesc
        // Tapping the button only runs the callback; the sheet stays open unless the caller
        // dismisses it.
        binding.goToSettingButton.setOnClickListener { onGoToSettingClick.invoke() }
        binding.cancelIv.setOnClickListener {
            actionSheet.dismissAnimated()
        }
    }

    fun setDismissListener(onDismissListener: () -> Unit) {
        actionSheet.setOnDialogDismissListener { onDismissListener() }
    }

    /**
     * The check stops a second call while the sheet is visible from restarting the show animation.
     */
    fun show() {
        if (!isShowing()) {
            actionSheet.showAnimated()
        }
    }

    fun dismiss() {
        if (isShowing()) {
            actionSheet.dismissAnimated()
        }
    }

    private fun isShowing(): Boolean {
        return actionSheet.isShowing()
    }
}
