package com.tencent.wemeet.sdk.util

import android.widget.TextView
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Puts the "limit free" badge at the end of a row's text, or takes it away. The entry's map
 * carries the tip ("limit_free_tips"), read as the badge's description.
 */
object LimitFreeIconUtil {

    fun updateForLimitFree(view: TextView, show: Boolean, data: Variant.Map) {
        update(view, show, data, R.drawable.tmsdk_bg_limit_free)
    }

    /** The badge on the green (meeting-info) rows. */
    fun updateForLimitFreeGreen(view: TextView, show: Boolean, data: Variant.Map) {
        update(view, show, data, R.drawable.tmsdk_bg_limit_free)
    }

    private fun update(view: TextView, show: Boolean, data: Variant.Map, badge: Int) {
        view.setRightCompoundDrawablesWithIntrinsicBounds(if (show) badge else 0)
        view.contentDescription = if (show && data.has("limit_free_tips")) {
            "${view.text} ${data.getString("limit_free_tips")}"
        } else {
            null
        }
    }
}
