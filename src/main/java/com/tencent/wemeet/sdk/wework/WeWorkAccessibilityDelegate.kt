/*
 * Makes the dialog's bottom sheet dismissable through accessibility services. Each node it
 * describes advertises ACTION_DISMISS and is marked dismissable. Performing that action cancels
 * the dialog and reports the action as handled, while any other action falls through to the
 * default delegate.
 */
package com.tencent.wemeet.sdk.wework

import android.os.Bundle
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class WeWorkAccessibilityDelegate(private val dialog: WeWorkSelectDialog) :
    AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
        info.isDismissable = true
    }

    override fun performAccessibilityAction(
        host: View, action: Int,
        args: Bundle?
    ): Boolean {
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            dialog.cancel()
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
