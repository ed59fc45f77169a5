/*
 * Shows the screen for an already paired controller. Taps on the controller area, the join text
 * and the unpair text are throttled and passed to the view model as separate numeric commands. The
 * header's left action closes the hosting activity. The view model fills in the labels and decides
 * whether the join option appears through onBindMapUiData.
 */
package com.tencent.wemeet.module.roomscontroller.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.roomscontroller.R
import com.tencent.wemeet.module.roomscontroller.databinding.PairedViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

@WemeetModule(name = "rooms_controller")
class RoomsControllerPairedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener,
    MVVMView<StatefulViewModel> {
    /**
     * Created in init before onFinishInflate runs, so the listener setup there can use it.
     */
    private val binding: PairedViewBinding

    init {
        binding = PairedViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clRoomsController -> {
                viewModel.handle(579096)
            }

            R.id.tvRoomsJoin -> {
                viewModel.handle(754797)
            }

            R.id.tvRoomsControllerUnPair -> {
                viewModel.handle(207983)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A 1000 ms throttle on each of the three views keeps quick repeat taps from sending the
        // same command more than once.
        binding.clRoomsController.setOnThrottleClickListener(this, 1000)
        binding.tvRoomsJoin.setOnThrottleClickListener(this, 1000)
        binding.tvRoomsControllerUnPair.setOnThrottleClickListener(this, 1000)
        // Setup Header
        binding.headerView.apply {
            // Only the left click is set here; header text and images keep whatever the layout
            // defines.
            setLeftClickListener { finishOnCancel() }
        }
    }

    private fun finishOnCancel() {
        activity.finish()
    }

    /**
     * Fixed type code that this view reports through MVVMView.
     */
    override val viewModelType: Int get() = 1092595071

    @VMProperty(name = 1051819)
    fun onBindMapUiData(data: Variant.Map) {
        binding.tvRoomsControllerHint.text =
            data.getString("RoomsControllerPairedUiDataFields_kStringControllerTitle")
        binding.tvRoomsControllerUnPair.text =
            data.getString("RoomsControllerPairedUiDataFields_kStringControllerUnpairTitle")
        binding.tvRoomsJoin.text =
            data.getString("RoomsControllerPairedUiDataFields_kStringControllerJoinTitle")
        binding.tvRoomsName.text =
            data.getString("RoomsControllerPairedUiDataFields_kStringRoomsName")
        binding.layoutRoomsJoin.visibility =
            if (data.getBoolean("RoomsControllerPairedUiDataFields_kBooleanIsJoinMeetingShow")) VISIBLE else GONE
        // The join icon copies the layout's visibility, so it must run after that line to show and
        // hide together with it.
        binding.ivRoomsJoin.visibility = binding.layoutRoomsJoin.visibility
    }
}
