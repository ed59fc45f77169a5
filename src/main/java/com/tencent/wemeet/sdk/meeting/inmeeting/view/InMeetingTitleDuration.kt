/*
 * A layout that shows meeting duration text. The view model pushes a map under a numbered property
 * to onTimeInfo, which reads a visibility flag and a string from it. setTimeInfo then applies both
 * to the single text view in the binding.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.binding.TitleDurationBinding

@WemeetModule(name = "app")
class InMeetingTitleDuration(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 307

    /**
     * Inflated into this layout when the view is built, so txtDurationTime exists before any
     * property callback arrives.
     */
    val binding = TitleDurationBinding.inflate(LayoutInflater.from(context), this)

    @VMProperty(name = 747314)
    fun onTimeInfo(timeInfo: Variant.Map) {
        val visibility = timeInfo.getBoolean("InmeetingTimeInfoTimeInfoFields_kBooleanVisibility")
        val strTimeInfo = timeInfo.getString("InmeetingTimeInfoTimeInfoFields_kStringTimeInfo")
        setTimeInfo(visibility, strTimeInfo)
    }

    private fun setTimeInfo(visibility: Boolean, strTimeInfo: String) {
        // GONE rather than INVISIBLE, so the hidden text takes up no space in the layout.
        binding.txtDurationTime.visibility = if (visibility) View.VISIBLE else View.GONE
        // The text is updated even while hidden, so it is current when visibility turns back on.
        binding.txtDurationTime.text = strTimeInfo
    }
}
