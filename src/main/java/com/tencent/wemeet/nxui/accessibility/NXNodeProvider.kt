/*
 * Adapts the platform AccessibilityNodeProvider to NXAccessibilityDelegate: node queries and
 * actions for the bound view are forwarded unchanged, so tree building, focus tracking and action
 * routing all live in the delegate.
 */
package com.tencent.wemeet.nxui.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider

class NXNodeProvider(
    private val view: View,
    private val delegate: NXAccessibilityDelegate) : AccessibilityNodeProvider() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? {
        return delegate.getNodeInfo(view,virtualViewId)
    }

    override fun performAction(
        virtualViewId: Int,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        return delegate.performAction(virtualViewId,action,arguments)
    }
}
