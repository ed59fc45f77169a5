package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The dial page while a call goes out: its call button opens the dial pad, its cancel button gives
 * the call up. What the calling data shows is not given in the tree, so it is only logged.
 */
@WemeetModule(name = "invite")
class PSTNCallingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    interface OnCallActionListener {
        fun onCallClick()
        fun onCancelClick()
    }

    private var callback: OnCallActionListener? = null

    init {
        inflate(context, R.layout.tmsdk_invite_pstn_calling_view, this)
        findViewById<View>(R.id.btnCall).setOnClickListener { callback?.onCallClick() }
        findViewById<View>(R.id.btnCancel).setOnClickListener { callback?.onCancelClick() }
    }

    fun setCallback(listener: OnCallActionListener?) {
        callback = listener
    }

    fun onCallingUiDataChanged(uiData: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "calling ui data: $uiData", null, "unknown_file", "unknown_method", 0)
    }
}
