package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.content.Context
import android.view.View
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Each BaseActivity holds one factory: the action sheets made for that screen, which it clears
 * when the screen stops.
 */
class ActionSheetFactory {
    private val sheets = mutableListOf<ActionSheet>()

    private fun track(sheet: ActionSheet): ActionSheet {
        sheets.add(sheet)
        return sheet
    }

    /** Dismisses the screen's showing sheets and forgets all of them. */
    fun clear() {
        sheets.forEach {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        sheets.clear()
    }

    companion object {
        /**
         * A sheet bound to view's view model (it dismisses itself once that detaches), shown from
         * the right half in landscape when land. Null when the view is not inside a BaseActivity.
         */
        fun create(view: MVVMView<*>, land: Boolean = false): ActionSheetInterface? {
            val activity = (view as? View)?.context?.asActivity() as? BaseActivity ?: return null
            return activity.actionSheet.track(ActionSheet(activity, false, land)).also { it.init(view) }
        }

        /** A sheet of the screen context belongs to; null when that is not a BaseActivity. */
        fun create(context: Context): ActionSheetInterface? {
            val activity = context.asActivity() as? BaseActivity ?: return null
            return activity.actionSheet.track(ActionSheet(activity, false, false))
        }
    }
}
