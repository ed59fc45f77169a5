/*
 * Shows a single-choice list as a bottom action sheet instead of an inline list. Each view-model
 * update stores a title and a list, then builds and shows a new sheet with one button per entry,
 * each marked selected according to its flag. Choosing an entry sends its id through selectId.
 * Each dismissal of the sheet sends a second handle call. While a sheet is showing, updates only
 * change the stored fields. Detaching the view dismisses a sheet that is still visible.
 */
package com.tencent.wemeet.sdk.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class SingleSelectView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {
    /**
     * Kept across updates: an update that lacks one of the keys leaves the earlier title or list
     * in place.
     */
    private var title: String? = null
    private var list: Variant.List? = null
    private var actionSheet: ActionSheetInterface? = null

    init {
        View.inflate(context, R.layout.tmsdk_single_select_dialog_view, this)
    }

    @VMProperty(name = 106622)
    fun onUIDataUpdate(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "SingleSelectView2: $data", null,
            "unknown_file", "unknown_method", 0)
        if (data.has("SelectUIDataFields_kStringTitle")) {
            title = data.getString("SelectUIDataFields_kStringTitle")
        }
        if (data.has("SelectUIDataFields_kMapList")) {
            list = data.get("SelectUIDataFields_kMapList").asList()
        }
        // Runs on every update, even one that changed neither field.
        updateActionSheet()
    }

    private fun updateActionSheet() {
        // While a sheet is on screen, no new sheet is built; the stored data appears only after a
        // later update comes in once this sheet has closed.
        actionSheet?.let {
            if (it.isShowing()) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "Current ActionSheet is showing", null,
                    "unknown_file", "unknown_method", 0)
                return
            }
        }
        // A fresh sheet replaces the closed one, so buttons are never added to an old sheet twice.
        actionSheet = ActionSheetFactory.create(this)
        actionSheet?.let { sheet ->
            setDialogWindow(sheet as Dialog)
            // With no list received yet, the sheet shows only the title and the cancel button.
            list?.let { currentList ->
                currentList.forEach {
                    val map = it.asMap()
                    val title = map.getString("SelectContentFields_kStringListTitle");
                    val isSelected = map.getBoolean("SelectContentFields_kBooleanListSelected")
                    val id = map.getInteger("SelectContentFields_kIntegerListId")
                    // Each entry's id is captured in its own listener, so every button sends the
                    // id read for that entry.
                    sheet.addButton(title, 0, 0, 0, isSelected) { _, _, _ ->
                        selectId(id)
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "SingleSelectView2: click ${id}", null,
                            "unknown_file", "unknown_method", 0)
                    }
                }
            }
            sheet.setMainTitle(title)
            sheet.setOnButtonClickListener() { _, _, _ ->
                sheet.dismissAnimated()
            }
            // Sends the same no-argument call that SingleSelectView sends after a tap.
            sheet.setOnDialogDismissListener {
                getViewModel().handle(172512)
            }
            sheet.addCancelButton(R.string.tmsdk_cancel)
            sheet.showAnimated()
        }
    }

    fun selectId(id: Long) {
        getViewModel().handle(381422, Variant.ofMap(
            "SelectSelectFields_kIntegerId" to id
        ))
    }

    override fun onDetachedFromWindow() {
        // Only a sheet that is still showing is dismissed and cleared; a closed one stays
        // referenced until the next update replaces it.
        actionSheet?.let {
            if (it.isShowing()) {
                it.dismissAnimated()
                actionSheet = null
            }
        }
        super.onDetachedFromWindow()
    }

    /**
     * Makes the dialog window fill the screen with a transparent background and no padding, with
     * its content anchored to the bottom. If the window is null, nothing is changed.
     */
    private fun setDialogWindow(dialog: Dialog) {
        val dialogWindow = dialog.window
        val attributes = dialogWindow?.attributes
        attributes?.run {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            horizontalMargin = 0f
        }
        dialogWindow?.run {
            this.attributes = attributes
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView?.setPadding(0, 0, 0, 0)
            setGravity(Gravity.BOTTOM)
        }
    }


    override val viewModelType: Int get() {
        return 192
    }

}
