/*
 * FrameLayout that inflates the permission-choice layout into itself and exposes the binding, so
 * the detail activity reaches the radio button through it.
 */
package com.tencent.wemeet.module.appbox.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.module.appbox.binding.PermissionSettingDetailViewBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "appbox")
class PermissionChooseView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * Inflated with this view as parent during construction, so it is ready before any caller
     * reads it.
     */
    val binding: PermissionSettingDetailViewBinding =
        PermissionSettingDetailViewBinding.inflate(LayoutInflater.from(context), this)
}
