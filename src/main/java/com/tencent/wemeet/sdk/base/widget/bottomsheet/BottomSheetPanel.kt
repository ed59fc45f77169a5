package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.view.View

/**
 * A view shown as one panel of a bottom sheet's panel stack. The stack tells it when it comes to
 * the front or leaves, and wires the top buttons it has (null: no such button).
 */
interface BottomSheetPanel {
    val panelBackButton: View?
        get() = null

    val panelCloseButton: View?
        get() = null

    val panelFullButton: View?
        get() = null

    fun onPanelShow() {}

    fun onPanelHide() {}

    fun onPanelClosed() {}

    fun onPanelDismissed() {}

    /**
     * True when the panel had a search bar open and closed it, so the back press is used up.
     */
    fun isSearchBarShown(): Boolean = false
}
