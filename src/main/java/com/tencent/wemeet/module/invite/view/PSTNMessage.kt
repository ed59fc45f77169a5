/*
 * Specialises the shared WMMessage banner for PSTN use. It inflates its own layout in the
 * onInflate hook, and on each updateView it restyles the message text and the close icon after the
 * base class has applied its own styling.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import com.tencent.wemeet.module.invite.binding.PstnMessageBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.widget.message.WMMessage

@WemeetModule(name = "invite")
class PSTNMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    inflaterSuper: Boolean = false,
) : WMMessage(context, attrs, defStyleAttr, inflaterSuper) {

    /**
     * Assigned in onInflate, so updateView must not run before that, or the lateinit access
     * throws.
     */
    private lateinit var binding: PstnMessageBinding

    override fun onInflate() {
        super.onInflate()
        binding = PstnMessageBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun updateView() {
        super.updateView()
        // getDimension already returns pixels, so the unit is PX to avoid scaling the size a
        // second time.
        binding.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.tmsdk_uikit_text_size_14))
        binding.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.tmsdk_uikit_text_size_14))
        binding.ivClose.setImageResource(com.tencent.wemeet.module.invite.R.drawable.tmsdk_pstn_banner_close)
    }
}
