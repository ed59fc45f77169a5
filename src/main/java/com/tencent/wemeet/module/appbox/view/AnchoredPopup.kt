/*
 * Contract for a popup that positions itself against an anchor view when shown.
 */
package com.tencent.wemeet.module.appbox.view

import android.view.View

interface AnchoredPopup {
    fun showAt(anchorView: View)
}
