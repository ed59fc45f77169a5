package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata

/**
 * Invites a meeting-room device by its address (the InviteMraDevice view model of the idl table):
 * the typed address goes to the core as it changes.
 */
@WemeetModule(name = "invite")
class InviteMraInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata(TYPE)

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<EditText>(R.id.mraInput).addTextChangedListener(InviteMraInfoTextWatcher(this))
    }

    companion object {
        // The tree names no view-model type for it: made up here.
        const val TYPE = 341950363
    }
}
