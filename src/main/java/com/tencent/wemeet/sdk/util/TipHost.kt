package com.tencent.wemeet.sdk.util

import android.view.View

/**
 * An activity that shows help tips beside an anchor view for the views it hosts.
 */
interface TipHost {
    fun showTip(anchor: View, tips: String)
}
