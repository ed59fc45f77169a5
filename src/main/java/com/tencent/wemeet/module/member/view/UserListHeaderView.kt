package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.sdk.view.DimenUtil

/**
 * A header of the member list panels; in landscape it takes less height.
 */
class UserListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun onOrientationChanged(isLand: Boolean) {
        val padding = DimenUtil.dp2px(if (isLand) 4 else 8)
        setPadding(paddingLeft, padding, paddingRight, padding)
    }
}
