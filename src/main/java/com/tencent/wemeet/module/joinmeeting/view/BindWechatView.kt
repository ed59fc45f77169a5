package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Prompt on the join screen to bind a WeChat account; hidden until the view model asks for it.
 */
class BindWechatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        visibility = GONE
    }

    fun showBindWechat() {
        visibility = VISIBLE
    }
}
