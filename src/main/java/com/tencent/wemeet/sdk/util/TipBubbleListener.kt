package com.tencent.wemeet.sdk.util

import android.view.View

/**
 * A page that shows the tip bubbles of the views on it (a host tip over an anchor, or a picture).
 */
interface TipBubbleListener {
    fun showHostTip(anchor: View, hostTipText: String)

    fun setDismissListener(dismiss: () -> Unit)

    fun setBubbleImgs(id: Int)

    fun onBubbleDismissed()
}
