/*
 * Shows a clickable resolution label with an optional warning icon, driven by a single view-model
 * property map. Any click on the root is forwarded to the view model as one action. Because attrs
 * is non-null, the view can only be built through inflation with attributes.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.video.binding.ResolutionViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

@WemeetModule(name = "video")
class InMeetingVideoResolutionView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle),
    MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(342432862)

    private lateinit var binding: ResolutionViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // binding is lateinit and assigned only here, so updateUiData relies on inflation having
        // finished before the view model pushes data.
        binding = ResolutionViewBinding.bind(this)
        binding.root.setOnClickListener(::handleClick)
    }

    private fun handleClick(v: View) {
        getViewModel().handle(935460)
    }

    @VMProperty(name = 1004881)
    fun updateUiData(data: Variant.Map) {
        // A missing text key hides the whole view, whatever the visible flag says.
        if (!data.has("InMeetingSwitchResolutionUiDataFields_kStringResolutionText")) {
            binding.root.visibility = View.GONE
            return
        }
        val text = data.getString("InMeetingSwitchResolutionUiDataFields_kStringResolutionText")
        val hasBackupNetWork =
            data.getBoolean("InMeetingSwitchResolutionUiDataFields_kBooleanShowWarning")
        val visible = data.getBoolean("InMeetingSwitchResolutionUiDataFields_kBooleanVisible")
        // Text and warning are refreshed only when visible is true; hiding leaves the previous
        // text in the label until the next visible update.
        if(visible){
            binding.root.visibility = View.VISIBLE
            binding.resolutionText.text = text
            binding.warningView.visibility = if(hasBackupNetWork) View.VISIBLE else View.GONE
        }else{
            binding.root.visibility = View.GONE
        }
    }
}
