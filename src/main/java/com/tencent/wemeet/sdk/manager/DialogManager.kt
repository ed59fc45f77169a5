/*
 * Keeps process-wide lists of activities, dialogs, dialog fragments and popup windows so they can
 * all be closed in one call. Callers register and unregister each window themselves. dismissAll
 * finishes the activities first, then dismisses the dialogs, the dialog fragments and the popups,
 * and clears each list after its pass. The lists have no locking, and the singleton is created
 * lazily with LazyThreadSafetyMode.NONE.
 */
package com.tencent.wemeet.sdk.manager

import android.app.Activity
import android.app.Dialog
import android.widget.PopupWindow
import androidx.fragment.app.DialogFragment

class DialogManager {

    private val dialogFragments = mutableListOf<DialogFragment>()
    private val dialogs = mutableListOf<Dialog>()
    private val activities = mutableListOf<Activity>()
    private val popupWindows = mutableListOf<PopupWindow>()

    companion object {
        private val sInstance by lazy(LazyThreadSafetyMode.NONE) { DialogManager() }
        fun getInstance(): DialogManager = sInstance
    }

    fun addDialogFragment(dialogFragment: DialogFragment) {
        dialogFragments.add(dialogFragment)
    }

    fun removeDialogFragment(dialogFragment: DialogFragment) {
        dialogFragments.remove(dialogFragment)
    }

    fun addDialog(dialog: Dialog) {
        dialogs.add(dialog)
    }

    fun removeDialog(dialog: Dialog) {
        dialogs.remove(dialog)
    }

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun addPopupWindow(popupWindow: PopupWindow) {
        popupWindows.add(popupWindow)
    }

    fun dismissAll() {
        // Each list is cleared only after its loop ends, because removing entries inside forEach
        // would break the iteration.
        activities.forEach { it.finish() }
        activities.clear()

        dialogs.forEach {
            it.dismiss()
        }
        dialogs.clear()

        dialogFragments.forEach {
            // dismissAllowingStateLoss still dismisses after the host has saved its state, where
            // dismiss would throw.
            it.dismissAllowingStateLoss()
        }
        dialogFragments.clear()

        popupWindows.forEach {
            it.dismiss()
        }
        popupWindows.clear()
    }

    /**
     * True when any Dialog is registered, whether it is showing or not. isNativeDialogShowing
     * checks whether one is on screen.
     */
    fun hasDialogs(): Boolean {
        return dialogs.isNotEmpty()
    }

    /** Whether one of the registered plain Dialogs is on screen now. */
    fun isNativeDialogShowing(): Boolean {
        return dialogs.any { it.isShowing }
    }
}
