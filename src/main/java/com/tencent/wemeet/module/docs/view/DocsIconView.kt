/*
 * Shows a docs tile with a title and an optional red "new" marker, all set by view-model pushes. A
 * tap on the tile sends an action to the view model. When the latest push has marked docs
 * disabled, the tap shows a toast with the pushed reason instead. handleUpdateUiEnable writes the
 * state that the click handler reads.
 */
package com.tencent.wemeet.module.docs.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.docs.databinding.DocsIconBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "docs")
class DocsIconView : ConstraintLayout, MVVMStatefulView {

    private lateinit var binding: DocsIconBinding
    /**
     * Starts true, so taps reach the view model before the first enable push arrives.
     */
    private var isDocEnabled = true
    /**
     * Replaced on each handleUpdateUiEnable push and used only as the toast text.
     */
    private var disableTips = ""

    override val viewModelMetadata get() = ViewModelMetadata(1010659427)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DocsIconBinding.bind(this)
        // The listener covers the whole layout, so a tap anywhere on the tile counts.
        setOnThrottleClickListener {
            // While docs are disabled, only show the reason
            if (!isDocEnabled) {
                WmToast.makeText(context, disableTips).show()
                return@setOnThrottleClickListener
            }
            viewModel.handle(200041214)
        }
    }

    @VMProperty(name = 757329400)
    fun onDocsTitleChanged(title: String) {
        binding.title.text = title
    }

    @VMProperty(name = 1106009347)
    fun onShowDocsNewRedDot(visible: Boolean) {
        ViewUtils.setVisible(binding.newIcon, visible)
    }

    @VMProperty(name = 492905528)
    fun handleUpdateUiEnable(value: Variant.Map) {
        isDocEnabled = value.getBoolean("is_enable_doc")
        disableTips = value.getString("doc_disable_tips")
        alpha = if (isDocEnabled) 1f else 0.3f
    }
}
