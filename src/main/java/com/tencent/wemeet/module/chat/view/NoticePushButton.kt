package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.uikit.uiutil.ViewStateDelegate
import com.tencent.wemeet.uikit.widget.ViewStateHolder
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * The send button of the notice editor: it takes taps only in the normal state (the notice view
 * disables it until the text is edited).
 */
class NoticePushButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), ViewStateHolder {

    override var viewState: WMViewState by ViewStateDelegate { this }

    override fun onViewStateChanged(state: WMViewState) {
        isEnabled = state == WMViewState.STATE_NORMAL
    }
}
