package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.View
import android.view.ViewTreeObserver
import com.tencent.wemeet.module.base.R

/**
 * Shows a row's tip once, on the first layout pass after it is registered, anchored at [anchor];
 * the row removes the listener when it is detached.
 */
open class TipsOnLayoutListener(
    private val itemView: BaseUserInfoItemView,
    private val anchor: () -> View?,
    private val text: String,
    private val dismissMillis: Long
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var shown = false

    override fun onGlobalLayout() {
        if (shown) return
        val view = anchor() ?: return
        shown = true
        itemView.showTips(itemView.context, view, text, dismissMillis)
    }
}

/** The nickname tip, under the name. */
class NicknameTipsListener(itemView: BaseUserInfoItemView, nameView: View, text: String, dismissMillis: Long) :
    TipsOnLayoutListener(itemView, { nameView }, text, dismissMillis)

/** The organisation tip, at the row's org-info anchor. */
class OrgInfoTipsListener(itemView: BaseUserInfoItemView, text: String, dismissMillis: Long) :
    TipsOnLayoutListener(itemView, { itemView.findViewById(R.id.viewOrgInfoTipsAnchor) }, text, dismissMillis)

/** The company tip, at the remark that shows the company name. */
class CompanyTipsListener(itemView: BaseUserInfoItemView, text: String, dismissMillis: Long) :
    TipsOnLayoutListener(itemView, { itemView.findViewById(R.id.tvRemark) }, text, dismissMillis)
