/*
 * Handles a click on one action sheet button by putting the button's id into a map under "id". It
 * forwards that map to the settings list's view model, with the handle code picked by the popup's
 * source tag.
 */
package com.tencent.wemeet.module.settings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

class ActionSheetButtonClickListener(private val buttonId: Int, private val source: Int?, private val view: SettingsRecyclerView) :
    (View, Int, ActionSheetInterface.ActionSheetButton) -> Unit {

    override fun invoke(v: View, index: Int, button: ActionSheetInterface.ActionSheetButton) {
        val item = Variant.newMap()
        item.set("id", buttonId)
        when (source) {
            // A null source, or one matching none of these three values, matches no branch, so the
            // click sends nothing to the view model.
            241219662,
            -> view.getViewModel().handle(649900086, item)
            430846085,
            -> view.getViewModel().handle(367995203, item)
            211387572,
            -> view.getViewModel().handle(572572747, item)
        }
    }
}
