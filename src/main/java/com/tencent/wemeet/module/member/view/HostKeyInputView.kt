package com.tencent.wemeet.module.member.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

/**
 * The host-key page (HostKeyInputActivity): it shows the host-key dialog, whose every edit goes
 * to the view model (HostKeyInputViewListener); cancelling the dialog closes the page.
 */
@WemeetModule(name = "member")
class HostKeyInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int get() = 341950361

    private val dialog = HostKeyInputDialog(context).apply {
        outSideWatcher = HostKeyInputViewListener(this@HostKeyInputView)
        setOnCancelListener { (context as? Activity)?.finish() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        dialog.show()
    }

    override fun onDetachedFromWindow() {
        dialog.dismiss()
        super.onDetachedFromWindow()
    }
}
