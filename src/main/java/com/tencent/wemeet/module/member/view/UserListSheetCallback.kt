/*
 * Handles the member dialog's bottom sheet show and hide. Before showing, the sheet hides the
 * keyboard. On hide, it hides the search keyboard and clears the member search.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.sdk.util.KeyboardHelper
import android.widget.ViewSwitcher

class UserListSheetCallback(private val fragment: MeetingUsersDialogFragment) : BottomSheetDialog.SheetCallback {

    override fun canShowSheet(): Boolean {
        // Whether the sheet may show is the result of hiding the keyboard; with no activity the
        // answer is false.
        return fragment.activity?.asActivity()?.run { KeyboardHelper.hideKeyboard(this) } ?: false
    }

    override fun onSheetHidden() {
        fragment.getSearchInputView()?.hideKeyboard()

        // When the view switcher shows its second child, the dialog also returns to the previous
        // panel after clearing; otherwise it only clears.
        if (fragment.view?.findViewById<ViewSwitcher>(R.id.viewSwitcher)?.displayedChild == 1) {
            fragment.getUserListMemberView()?.clearSearch()
            fragment.showPreviousPanel()
        } else {
            fragment.getUserListMemberView()?.clearSearch()
        }
    }
}
