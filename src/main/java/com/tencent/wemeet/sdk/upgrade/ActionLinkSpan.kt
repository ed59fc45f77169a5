/*
 * Link span drawn in the paint's own link colour without an underline; tapping it runs the owning
 * feature item's callback.
 */
package com.tencent.wemeet.sdk.upgrade

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ActionLinkSpan(private val owner: UpgradeInfoDisplayView.FeatureItem) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.apply {
            color = ds.linkColor
            isUnderlineText = false
        }
    }

    override fun onClick(widget: View) {
        owner.callback.invoke()
    }

}
