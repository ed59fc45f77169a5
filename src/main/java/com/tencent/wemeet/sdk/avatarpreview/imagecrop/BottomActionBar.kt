/*
 * A bottom bar for the crop screen that inflates its label layout into itself and, as an MVVM
 * view, fills three labels from the view model's stateless init map. The hosting activity reads
 * the public binding to attach click handlers, so text comes from the view model while behaviour
 * comes from the activity.
 */
package com.tencent.wemeet.sdk.avatarpreview.imagecrop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.binding.CropBottomBarBinding

@WemeetModule(name = "app")
class BottomActionBar : RelativeLayout, MVVMView<StatefulViewModel> {

    /**
     * A non-null val, so each of the three constructors must inflate it; inflating with this as
     * parent attaches the layout directly.
     */
    val binding: CropBottomBarBinding
    /**
     * A fixed value, so every instance of this bar asks the MVVM layer for the same view model
     * type.
     */
    override val viewModelType: Int
        get() = 4

    constructor(context: Context) : super(context) {
        binding = CropBottomBarBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = CropBottomBarBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = CropBottomBarBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onStatelessInit(value: Variant.Map) {
        // The super call runs before the labels are filled, keeping whatever base handling the
        // interface defines.
        super.onStatelessInit(value)
        binding.completeText.text = value.getString("completeText")
        // The reset label reads the "revertText" key, not a key named after reset.
        binding.resetText.text = value.getString("revertText")
        binding.cancelText.text = value.getString("cancelText")
    }
}
