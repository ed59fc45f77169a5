/*
 * Shows the web-share title in a status bar layout that the view inflates into itself when it is
 * built. It reports a fixed view model type, and the method bound to its view model property
 * replaces the title label's text on each update.
 */
package com.tencent.wemeet.module.webshare.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.webshare.databinding.WebShareStatusBarBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

@WemeetModule(name = "web_share")
class WebShareStatusBarView(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs),
    MVVMView<StatefulViewModel> {

    override val viewModelType: Int get() = 963174469

    /**
     * This runs during construction, so the title label exists before any update can arrive.
     */
    private val binding = WebShareStatusBarBinding.inflate(LayoutInflater.from(context), this)

    @VMProperty(name = 723391)
    fun onWebShareTitleUpdated(title: String) {
        binding.title.text = title
    }
}
