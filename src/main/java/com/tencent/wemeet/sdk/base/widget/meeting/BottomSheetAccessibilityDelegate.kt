/*
 * Overrides only the node's class name, set to Dialog's, on top of the default info filled in for
 * the host view; it changes nothing else about the node.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.app.Dialog
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Screen readers announce the meeting bottom sheet as a dialog.
 */
class BottomSheetAccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // This comes after the super call because that call fills in the default class name, which
        // would otherwise replace this one.
        info.className = Dialog::class.java.name
    }
}
