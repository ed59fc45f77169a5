/*
 * Shows a dialog fragment under a tag, first dismissing a still-showing dialog of any fragment
 * already registered with that tag; the commit allows state loss.
 */
package com.tencent.wemeet.sdk.base.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

internal fun DialogFragment.showDialog(manager: FragmentManager, tag: String) {
    val dialogFragment = manager.findFragmentByTag(tag) as DialogFragment?
    // 防止dialog没dismiss
    if (dialogFragment != null && dialogFragment.dialog?.isShowing == true) {
        dialogFragment.dialog?.dismiss()
    }
    manager.beginTransaction()
        .add(this, tag)
        .commitAllowingStateLoss()
}
