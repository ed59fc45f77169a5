/*
 * Once the base layout is inflated, shows the leading icon with the tmsdk_schedule_wework
 * drawable.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.tencent.wemeet.module.base.R

class InviteOptionViewWework @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) :
    InviteOptionView(ctx, attrs, style) {
    init {
        val icon: ImageView? = findViewById(R.id.ivIcon)
        if (icon != null) {
            icon.setVisible(true)
            icon.setImageResource(R.drawable.tmsdk_schedule_wework)
        }
    }
}
