/*
 * Common contract for semantics-backed and real-View nodes that produce AccessibilityNodeInfo.
 */
package com.tencent.wemeet.nxui.accessibility

import android.view.accessibility.AccessibilityNodeInfo

internal interface AccessibilityNodeSource {
    fun createNodeInfo(virtualId: Int): AccessibilityNodeInfo?
}
