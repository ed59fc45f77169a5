/*
 * Shows a meeting's docs entry as a table row backed by the view model with metadata id 326812378.
 * Inflation binds the row and forwards throttled taps to the view model as action 5804861. The
 * stateless init sets the row title from "text_meeting_docs". The view model then pushes property
 * 1202 for visibility and 1201 for the count text.
 */
package com.tencent.wemeet.module.docs.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.docs.databinding.DocMeetingInfoBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "docs")
class DocMeetingInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Assigned in onFinishInflate. The init and property callbacks below dereference it, so they
     * throw if they run before inflation ends.
     */
    private lateinit var binding: DocMeetingInfoBinding

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(326812378)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DocMeetingInfoBinding.bind(this)

        // Throttled so that quick repeated taps do not send repeated actions.
        binding.ctDoc.setOnThrottleClickListener {
            getViewModel(this).handle(5804861)
        }
    }

    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)
        binding.ctDoc.setTableTitleText(value.getString("text_meeting_docs"))
    }

    @VMProperty(name = 1202)
    fun onDocViewUpdate(visible: Boolean) {
        ViewUtils.setVisible(binding.ctDoc, visible)

    }

    @VMProperty(name = 1201)
    fun onDocsCountUpdate(count: String) {
        // An empty count leaves the previous description in place rather than clearing it.
        if (!TextUtils.isEmpty(count))
            binding.ctDoc.setDescText(count)
    }


}
