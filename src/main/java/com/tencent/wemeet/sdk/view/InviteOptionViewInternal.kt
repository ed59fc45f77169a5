/*
 * Once the base layout is inflated, hides the leading icon and picks its drawable from this view's
 * id: internalTitleMembers gets the member image, and any other id, including none when built in
 * code, gets the host image.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.tencent.wemeet.module.base.R

class InviteOptionViewInternal @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) :
    InviteOptionView(ctx, attrs, style) {
    init {
        val icon: ImageView? = findViewById(R.id.ivIcon)
        if (icon != null) {
            icon.setVisible(false)
            icon.setImageResource(
                if (id == R.id.internalTitleMembers) {
                    R.drawable.tmsdk_schedule_internal_member
                } else {
                    R.drawable.tmsdk_schedule_internal_host
                }
            )
        }
    }
}
