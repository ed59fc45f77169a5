package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * The icon at the right end of an action sheet row, with the text it stands for (read out by
 * accessibility) and that text's colour (0 for none).
 */
class ActionSheetButtonIcon(
    @DrawableRes val resId: Int,
    val text: String = "",
    @ColorInt val textColor: Int = 0
) {
    fun applyTo(imageView: ImageView) {
        imageView.setImageResource(resId)
        imageView.contentDescription = text
        imageView.visibility = View.VISIBLE
    }
}
